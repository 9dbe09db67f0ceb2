package fleet.compose.theme.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

/**
 * Sizes, padding and shapes alias Buttons, so a dangerous button lays out exactly like a regular
 * one and differs only in colors and border.
 */
object DangerousButtons {
  val ContentPadding = Buttons.ContentPadding

  val SmallContentPadding = Buttons.SmallContentPadding

  val MinSize = Buttons.MinSize

  val LargeMinSize = Buttons.LargeMinSize

  val SmallMinSize = Buttons.SmallMinSize

  val Shape = Buttons.Shape

  val SmallShape = Buttons.SmallShape

  /**
   * Fixed at 1dp here rather than taken from Buttons.
   */
  val BorderThickness = 1.dp
  val FocusOutlineThickness = Thickness.thick

  @Composable
  fun ElnoviaContext.buttonColors(): ButtonColors {
    val backgroundDefault = theme[ThemeKeys.DangerousButtonBackgroundDefault]
    val backgroundDisabled = theme[ThemeKeys.DangerousButtonBackgroundDisabled]
    val backgroundHovered = theme[ThemeKeys.DangerousButtonBackgroundHovered]
    val backgroundPressed = theme[ThemeKeys.DangerousButtonBackgroundPressed]

    val textDefault = theme[ThemeKeys.DangerousButtonTextDefault]
    val textDisabled = theme[ThemeKeys.DangerousButtonTextDisabled]
    val textHovered = theme[ThemeKeys.DangerousButtonTextHovered]
    val textPressed = theme[ThemeKeys.DangerousButtonTextPressed]

    val borderDefault = theme[ThemeKeys.DangerousButtonBorderDefault]
    val focusBorder = theme[ThemeKeys.DangerousButtonFocusBorder]
    val borderDisabled = theme[ThemeKeys.DangerousButtonBorderDisabled]
    val borderHovered = theme[ThemeKeys.DangerousButtonBorderHovered]
    val borderPressed = theme[ThemeKeys.DangerousButtonBorderPressed]

    val focusOutline = theme[ThemeKeys.DangerousButtonFocusOutline]

    return DefaultButtonColors(
      backgroundDefault = backgroundDefault,
      backgroundDisabled = backgroundDisabled,
      backgroundHovered = backgroundHovered,
      backgroundPressed = backgroundPressed,
      textDefault = textDefault,
      textDisabled = textDisabled,
      textHovered = textHovered,
      textPressed = textPressed,
      borderDefault = borderDefault,
      focusBorder = focusBorder,
      borderDisabled = borderDisabled,
      borderHovered = borderHovered,
      borderPressed = borderPressed,
      focusOutline = focusOutline,
    )
  }
}
