/*
 * Builds a button from a ButtonColors set and explicit geometry. Every parameter is required, so
 * wrappers such as the secondary family supply their own defaults. One interaction source drives
 * both the clickable and the interaction state, so the colours react to exactly the hover, press
 * and focus that clickable records.
 */
package fleet.compose.theme.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import fleet.compose.theme.LocalContentColor
import fleet.compose.theme.collectInteractionStateAsState
import elnovia.ClosureContext
import elnovia.ElnoviaContext

/**
 * A clickable row in [buttonColors] for the current interaction state: the focus outline sits
 * outside the button and takes its room even while unfocused, so focusing never moves anything;
 * the border is drawn only when [borderThickness] is set. The content gets the content color as
 * LocalContentColor. Clicks, and Enter or Space while focused, run [onClick] only while enabled.
 */
@Composable
fun ElnoviaContext.ComposeButton(
  onClick: (ClosureContext) -> Unit,
  modifier: Modifier,
  enabled: Boolean,
  interactionSource: MutableInteractionSource,
  shape: Shape,
  buttonColors: ButtonColors,
  borderThickness: Dp?,
  minSize: DpSize,
  focusOutlineThickness: Dp,
  contentPadding: PaddingValues,
  content: @Composable RowScope.() -> Unit,
) {
  // Read through a delegate, so every change in interaction state recomposes the button and
  // re-picks all four colours.
  val interactionState by interactionSource.collectInteractionStateAsState(enabled = enabled)
  val outline = if (interactionState.isFocused) buttonColors.focusOutline(interactionState) else Color.Transparent
  val border = buttonColors.borderColor(interactionState)
  val contentColor = buttonColors.contentColor(interactionState)
  // Modifier order sets the layers from the outside in: focus ring, an inset of the same
  // thickness, click target, minimum size, background, optional border, then content padding. The
  // minimum size excludes the ring, so with a 2 dp outline and a 64 by 32 dp minimum the button
  // takes at least 68 by 36 dp, and presses on the ring band fall outside the click target.
  Row(
    modifier
      .border(focusOutlineThickness, outline, shape)
      .padding(focusOutlineThickness)
      .clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        role = Role.Button,
        onClick = { onClick(this@ComposeButton) },
      )
      .defaultMinSize(minSize.width, minSize.height)
      .background(buttonColors.containerColor(interactionState), shape)
      .let { if (borderThickness != null && border != null) it.border(borderThickness, border, shape) else it }
      .padding(contentPadding),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Content reads the state's content colour from LocalContentColor instead of receiving it as a
    // parameter.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
      content()
    }
  }
}
