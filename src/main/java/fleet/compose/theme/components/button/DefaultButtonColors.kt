/*
 * Implements ButtonColors with fourteen fixed colours and chooses among them by InteractionState
 * on each call. Container and content colours switch on the state type alone, the border checks
 * conditions in priority order, and the focus outline ignores the state.
 */
package fleet.compose.theme.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState

/**
 * One color per role and state. Disabled, pressed and hovered each have their own color, and idle
 * takes the default one; the border takes the focus color while focused, except when disabled.
 */
class DefaultButtonColors(
  private val backgroundColor: Color,
  private val backgroundDisabledColor: Color,
  private val backgroundHoveredColor: Color,
  private val backgroundPressedColor: Color,
  private val textColor: Color,
  private val textDisabledColor: Color,
  private val textHoveredColor: Color,
  private val textPressedColor: Color,
  private val borderColor: Color,
  private val focusBorderColor: Color,
  private val borderDisabledColor: Color,
  private val borderHoveredColor: Color,
  private val borderPressedColor: Color,
  private val focusOutlineColor: Color,
) : ButtonColors {
  @Composable
  override fun containerColor(interactionState: InteractionState): Color =
    when (interactionState) {
      // Disabled is matched as a single value and the other states by type, so their focused flag
      // never changes the fill.
      InteractionState.Disabled -> backgroundDisabledColor
      is InteractionState.Pressed -> backgroundPressedColor
      is InteractionState.Hovered -> backgroundHoveredColor
      is InteractionState.Idle -> backgroundColor
    }

  @Composable
  override fun contentColor(interactionState: InteractionState): Color =
    when (interactionState) {
      InteractionState.Disabled -> textDisabledColor
      is InteractionState.Pressed -> textPressedColor
      is InteractionState.Hovered -> textHoveredColor
      is InteractionState.Idle -> textColor
    }

  /**
   * Never returns null, so ComposeButton draws this border whenever its borderThickness is
   * non-null.
   */
  @Composable
  override fun borderColor(interactionState: InteractionState): Color =
    when {
      interactionState == InteractionState.Disabled -> borderDisabledColor
      // Checked after disabled but before pressed and hovered: a focused button that is hovered
      // gets focusBorderColor, while a disabled one gets borderDisabledColor even if focused.
      interactionState.isFocused -> focusBorderColor
      interactionState is InteractionState.Pressed -> borderPressedColor
      interactionState is InteractionState.Hovered -> borderHoveredColor
      else -> borderColor
    }

  /**
   * The same colour in every state; ComposeButton asks for it only while the button is focused.
   */
  @Composable
  override fun focusOutline(interactionState: InteractionState): Color = focusOutlineColor
}
