/*
 * Turns any composable content into a clickable button. Hover, press and focus are tracked in
 * remembered state and passed to buttonBuilder as a ButtonState and FocusState. Activation goes
 * through a single Action: a pointer release performs it through the collector, and the same
 * action lists Confirm and Select triggers and is registered with overrideContextActions. The
 * built modifier is applied to the builder's content with withModifier, and everything runs inside
 * boundary.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import fleet.compose.foundation.nonFocusable
import fleet.compose.theme.Analytics
import fleet.compose.theme.analytics
import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.actionContextCollector
import elnovia.ui.core.boundary
import elnovia.ui.core.overrideContextActions
import elnovia.ui.core.testData
import elnovia.ui.events.HandlerScope
import elnovia.ui.withModifier

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ElnoviaContext.buttonInteractivity(
  onClick: (HandlerScope) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean,
  analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.Button, null),
  buttonBuilder: @Composable ElnoviaContext.(ButtonState, FocusState?) -> Unit,
) = boundary {


  // Read here during composition, because the release handler runs outside it.
  val analytics = analytics

  // The action is rebuilt on every composition, so isEnabled and onClick are always current.
  // execute wraps the raw argument in a HandlerScope and returns Propagate.STOP, so the activation
  // goes no further.
  val activationAction =
    Action(
      id = ButtonActionIds.Activation.id,
      presentation =
        ActionPresentation(
          "Button Activation",
          isEnabled = enabled,
        ),
      triggers =
        setOf(
          CommonTrigger.Confirm,
          CommonTrigger.Select,
        ),
      execute = { onClick(HandlerScope(it)); Propagate.STOP },
    )

  // Remembered, so the same collector serves every recomposition.
  val collector = remember(::ActionContextCollector)

  var isHovered: Boolean by remember { mutableStateOf(false) }

  var isPressed: Boolean by remember { mutableStateOf(false) }

  // Stays null until the enabled branch reports a focus change. If the button later becomes
  // disabled, the last reported value is kept, because nothing updates it on the nonFocusable
  // branch.
  var focusState: FocusState? by remember { mutableStateOf(null) }

  val modifier =
    modifier
      .let {
        // Only an enabled button can take focus; focusState is updated only on this branch.
        if (enabled) {
          it.onFocusChanged { state -> focusState = state }.focusTarget()
        } else {
          it.nonFocusable()
        }
      }
      .actionContextCollector(collector)
      .onPointerEvent(PointerEventType.Enter) { isHovered = true }
      .onPointerEvent(PointerEventType.Move) { isHovered = true }
      .onPointerEvent(PointerEventType.Exit) { isHovered = false }
      .onPointerEvent(PointerEventType.Press) {
        // A press also marks the button hovered, so a press with no earlier Enter or Move event
        // still activates on release.
        if (enabled) {
          isHovered = true
          isPressed = true
        }
      }
      .overrideContextActions(activationAction)
      .onPointerEvent(PointerEventType.Release) {
        // Activate only when the press started and ended over the button
        if (enabled && isPressed && isHovered) {
          // Logged before the action is performed, so the click is still recorded if onClick
          // throws.
          analytics.log(analyticsMetadata)
          // Performing through the collector, rather than calling onClick directly, runs the same
          // execute lambda that the Confirm and Select triggers use.
          collector.perform(activationAction)
        }
        // Cleared on every release, activated or not, so a later release with no press over this
        // button can never trigger the action.
        isPressed = false
      }
      .testData(ButtonTestKeys.buttonAction, activationAction)
      .testData(ButtonTestKeys.appeared, Unit)

  // A fresh ButtonState is computed on each composition. focusState may be null, which
  // RoundGhostButton treats as unfocused.
  withModifier(modifier) {
    buttonBuilder(
      ButtonState(enabled = enabled, isPressed = isPressed, isHovered = isHovered),
      focusState,
    )
  }
}
