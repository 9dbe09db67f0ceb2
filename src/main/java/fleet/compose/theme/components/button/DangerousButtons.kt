/*
 * Supplies the look of dangerous-style buttons: geometry shared with Buttons plus their own stroke
 * widths and colours. buttonColors reads fourteen colours from the theme and passes them by name
 * into a DefaultButtonColors. They are grouped as background, text and border for the default,
 * disabled, hovered and pressed states, plus a focus border and a focus outline.
 */
package fleet.compose.theme.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

object DangerousButtons {
  /**
   * Padding, sizes and shapes are taken straight from Buttons, so dangerous buttons keep the
   * standard geometry and differ only in colour and stroke.
   */
  val contentPadding = Buttons.contentPadding

  val smallContentPadding = Buttons.smallContentPadding

  val minSize = Buttons.minSize

  val largeMinSize = Buttons.largeMinSize

  val smallMinSize = Buttons.smallMinSize

  val shape = Buttons.shape

  val smallShape = Buttons.smallShape

  /**
   * The border and focus-outline widths are the only dimensions this object sets itself.
   */
  val borderThickness = 1.dp
  val focusOutlineThickness = Thickness.thick

  @Composable
  fun ElnoviaContext.buttonColors(): ButtonColors {
    val backgroundDefault = theme[ThemeKeys.dangerousButtonBackgroundDefault]
    val backgroundDisabled = theme[ThemeKeys.dangerousButtonBackgroundDisabled]
    val backgroundHovered = theme[ThemeKeys.dangerousButtonBackgroundHovered]
    val backgroundPressed = theme[ThemeKeys.dangerousButtonBackgroundPressed]

    val textDefault = theme[ThemeKeys.dangerousButtonTextDefault]
    val textDisabled = theme[ThemeKeys.dangerousButtonTextDisabled]
    val textHovered = theme[ThemeKeys.dangerousButtonTextHovered]
    val textPressed = theme[ThemeKeys.dangerousButtonTextPressed]

    val borderDefault = theme[ThemeKeys.dangerousButtonBorderDefault]
    // The focus border and the focus outline read below come from different keys and go to
    // different DefaultButtonColors parameters.
    val focusBorder = theme[ThemeKeys.dangerousButtonFocusBorder]
    val borderDisabled = theme[ThemeKeys.dangerousButtonBorderDisabled]
    val borderHovered = theme[ThemeKeys.dangerousButtonBorderHovered]
    val borderPressed = theme[ThemeKeys.dangerousButtonBorderPressed]

    val focusOutline = theme[ThemeKeys.dangerousButtonFocusOutline]

    return DefaultButtonColors(
      backgroundColor = backgroundDefault,
      backgroundDisabledColor = backgroundDisabled,
      backgroundHoveredColor = backgroundHovered,
      backgroundPressedColor = backgroundPressed,
      textColor = textDefault,
      textDisabledColor = textDisabled,
      textHoveredColor = textHovered,
      textPressedColor = textPressed,
      borderColor = borderDefault,
      focusBorderColor = focusBorder,
      borderDisabledColor = borderDisabled,
      borderHoveredColor = borderHovered,
      borderPressedColor = borderPressed,
      focusOutlineColor = focusOutline,
    )
  }
}
