/*
 * Maps an InteractionState to each colour of a single checkbox state. None of its methods takes a
 * CheckboxState, so choosing the checked or the unchecked instance falls to whoever holds them.
 */
package fleet.compose.theme.components.checkbox

import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState

/**
 * The colors of one checkbox state (checked or unchecked). Disabled, pressed and hovered pick their
 * own border and background, idle the default; keyboard focus wins for the border unless disabled.
 * The icon and the content only tell disabled from enabled.
 */
data class DefaultCheckboxStateColors(
  val borderDefault: Color,
  val borderFocus: Color,
  val borderDisabled: Color,
  val borderHover: Color,
  val borderPress: Color,
  val backgroundDefault: Color,
  val backgroundDisabled: Color,
  val backgroundHover: Color,
  val backgroundPress: Color,
  val iconDefault: Color,
  val iconDisabled: Color,
  val contentDefault: Color,
  val contentDisabled: Color,
  val focusRing: Color,
) {
  fun borderColor(interactionState: InteractionState): Color =
    when {
      // Order decides ties: disabled beats focus, and focus beats press and hover, so a focused,
      // pressed box gets borderFocus.
      interactionState == InteractionState.Disabled -> borderDisabled
      interactionState.isFocused -> borderFocus
      interactionState is InteractionState.Pressed -> borderPress
      interactionState is InteractionState.Hovered -> borderHover
      else -> borderDefault
    }

  /**
   * Switches on the state's type, so the focused flag of Hovered, Idle or Pressed never changes
   * the fill.
   */
  fun boxColor(interactionState: InteractionState): Color =
    when (interactionState) {
      InteractionState.Disabled -> backgroundDisabled
      is InteractionState.Pressed -> backgroundPress
      is InteractionState.Hovered -> backgroundHover
      is InteractionState.Idle -> backgroundDefault
    }

  /**
   * Hover, press and focus leave the icon colour unchanged; only disabled switches it, and
   * contentColor below follows the same rule.
   */
  fun iconColor(interactionState: InteractionState): Color =
    if (interactionState == InteractionState.Disabled) iconDisabled else iconDefault

  fun contentColor(interactionState: InteractionState): Color =
    if (interactionState == InteractionState.Disabled) contentDisabled else contentDefault

  fun focusRingColor(): Color = focusRing
}
