/*
 * Names the colour entries that the AI-styled buttons and input field look up in the theme. Each
 * key's name equals its property name. The theme data file therefore needs a "colors" entry
 * spelled the same way, or Theme.get fails when the key is read.
 */
package fleet.compose.theme.ai

import androidx.compose.ui.graphics.Color

import fleet.compose.theme.ThemeKey

/**
 * Colour keys of the AI-styled buttons and input field.
 */
object AiThemeKeys {
  /**
   * Backgrounds, borders and texts each have one key per look: Default, Disabled, Hovered and
   * Pressed.
   */
  val aiButtonBackgroundDefault: ThemeKey<Color> = ThemeKey("aiButtonBackgroundDefault")
  val aiButtonBackgroundDisabled: ThemeKey<Color> = ThemeKey("aiButtonBackgroundDisabled")
  val aiButtonBackgroundHovered: ThemeKey<Color> = ThemeKey("aiButtonBackgroundHovered")
  val aiButtonBackgroundPressed: ThemeKey<Color> = ThemeKey("aiButtonBackgroundPressed")
  val aiButtonBorderDefault: ThemeKey<Color> = ThemeKey("aiButtonBorderDefault")
  val aiButtonBorderDisabled: ThemeKey<Color> = ThemeKey("aiButtonBorderDisabled")
  val aiButtonBorderHovered: ThemeKey<Color> = ThemeKey("aiButtonBorderHovered")
  val aiButtonBorderPressed: ThemeKey<Color> = ThemeKey("aiButtonBorderPressed")
  /**
   * The focus keys are plain colour keys like the rest and need their own entries in the data
   * file.
   */
  val aiButtonFocusBorder: ThemeKey<Color> = ThemeKey("aiButtonFocusBorder")
  val aiButtonFocusRing: ThemeKey<Color> = ThemeKey("aiButtonFocusRing")
  /**
   * The separator has only Default and Disabled colours.
   */
  val aiButtonSeparatorDefault: ThemeKey<Color> = ThemeKey("aiButtonSeparatorDefault")
  val aiButtonSeparatorDisabled: ThemeKey<Color> = ThemeKey("aiButtonSeparatorDisabled")
  val aiButtonSplitFocusBorder: ThemeKey<Color> = ThemeKey("aiButtonSplitFocusBorder")
  val aiButtonTextDefault: ThemeKey<Color> = ThemeKey("aiButtonTextDefault")
  val aiButtonTextDisabled: ThemeKey<Color> = ThemeKey("aiButtonTextDisabled")
  /**
   * The hint text colour has no per-state variants.
   */
  val aiButtonTextHint: ThemeKey<Color> = ThemeKey("aiButtonTextHint")
  val aiButtonTextHovered: ThemeKey<Color> = ThemeKey("aiButtonTextHovered")
  val aiButtonTextPressed: ThemeKey<Color> = ThemeKey("aiButtonTextPressed")
  /**
   * Input field keys cover only its focused border and outline.
   */
  val aiInputFieldFocusBorderDefault: ThemeKey<Color> = ThemeKey("aiInputFieldFocusBorderDefault")
  val aiInputFieldFocusOutlineDefault: ThemeKey<Color> = ThemeKey("aiInputFieldFocusOutlineDefault")
}
