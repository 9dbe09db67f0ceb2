package fleet.compose.theme.components.checkbox

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * Size, shape, padding and spacing are fixed values. Only the colors depend on the theme, so only
 * colors() needs a ElnoviaContext.
 */
object CheckboxDefaults {

  /**
   * The default size of a checkbox.
   */
  val size: DpSize = DpSize(14.dp, 14.dp)

  /**
   * The default [RoundedCornerShape] corner radius of a checkbox.
   */
  internal val shape = RoundedCornerShape(2.dp)

  /**
   * The default padding around the checkbox box.
   */
  val boxPadding = PaddingValues(1.dp)

  /**
   * The default spacing between the checkbox box and the content.
   */
  internal val contentSpacing: Dp = 6.dp

  /**
   * Creates a default [CheckboxColors] from the current theme.
   */
  @Composable
  fun ElnoviaContext.colors(): CheckboxColors {
    // Checked-state colors come from the checkboxOn keys. Press reuses the hovered border and
    // background keys, so a pressed checkbox looks the same as a hovered one.
    val checkedStateColors = DefaultCheckboxStateColors(
      borderDefault = theme[ThemeKeys.checkboxOnBorderDefault],
      borderFocus = theme[ThemeKeys.checkboxOnFocusBorder],
      borderDisabled = theme[ThemeKeys.checkboxOnBorderDisabled],
      borderHover = theme[ThemeKeys.checkboxOnBorderHovered],
      borderPress = theme[ThemeKeys.checkboxOnBorderHovered],
      backgroundDefault = theme[ThemeKeys.checkboxOnBackgroundDefault],
      backgroundDisabled = theme[ThemeKeys.checkboxOnBackgroundDisabled],
      backgroundHover = theme[ThemeKeys.checkboxOnBackgroundHovered],
      backgroundPress = theme[ThemeKeys.checkboxOnBackgroundHovered],
      iconDefault = theme[ThemeKeys.checkboxIconDefault],
      iconDisabled = theme[ThemeKeys.checkboxIconDisabled],
      contentDefault = theme[ThemeKeys.checkboxTextDefault],
      contentDisabled = theme[ThemeKeys.checkboxTextDisabled],
      focusRing = theme[ThemeKeys.checkboxOnFocusOutline]
    )

    // Unchecked-state colors come from the checkboxOff keys, and press again reuses hovered. The
    // icon and text keys match the checked set, so the two sets differ only in border, background
    // and focus ring.
    val uncheckedStateColors = DefaultCheckboxStateColors(
      borderDefault = theme[ThemeKeys.checkboxOffBorderDefault],
      borderFocus = theme[ThemeKeys.checkboxOffFocusedBorder],
      borderDisabled = theme[ThemeKeys.checkboxOffBorderDisabled],
      borderHover = theme[ThemeKeys.checkboxOffBorderHovered],
      borderPress = theme[ThemeKeys.checkboxOffBorderHovered],
      backgroundDefault = theme[ThemeKeys.checkboxOffBackgroundDefault],
      backgroundDisabled = theme[ThemeKeys.checkboxOffBackgroundDisabled],
      backgroundHover = theme[ThemeKeys.checkboxOffBackgroundHovered],
      backgroundPress = theme[ThemeKeys.checkboxOffBackgroundHovered],
      iconDefault = theme[ThemeKeys.checkboxIconDefault],
      iconDisabled = theme[ThemeKeys.checkboxIconDisabled],
      contentDefault = theme[ThemeKeys.checkboxTextDefault],
      contentDisabled = theme[ThemeKeys.checkboxTextDisabled],
      focusRing = theme[ThemeKeys.checkboxOffFocusOutline]
    )

    // Partial has no color set of its own, so DefaultCheckboxColors draws it with the checked set.
    return DefaultCheckboxColors(
      checkedStateColors = checkedStateColors,
      uncheckedStateColors = uncheckedStateColors,
    )
  }
}
