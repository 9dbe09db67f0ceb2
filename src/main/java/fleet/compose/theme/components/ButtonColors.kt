package fleet.compose.theme.components

import androidx.compose.ui.graphics.Color

/**
 * The 21 colors of a button style, in the slot order every constructor call uses. Several slots
 * usually share one theme key; buttonColors() picks the ones for the current state and focus.
 */
data class ButtonColors(
  val background: Color,
  val backgroundHovered: Color,
  val backgroundPressed: Color,
  val foreground: Color,
  val foregroundHovered: Color,
  val foregroundPressed: Color,
  val hintText: Color,
  val hintTextHovered: Color,
  val hintTextPressed: Color,
  val border: Color,
  val borderHovered: Color,
  val borderPressed: Color,
  val disabledBackground: Color,
  val disabledForeground: Color,
  val disabledHintText: Color,
  val disabledBorder: Color,
  val textHintFourth: Color,
  val focusedBorder: Color,
  val focusedOuterBorder: Color,
  val separatorDefault: Color,
  val separatorDisabled: Color,
)
