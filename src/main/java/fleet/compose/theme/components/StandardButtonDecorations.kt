/*
 * Defines the standard button decoration presets and two colour sets read from the theme. Default
 * holds the base shape, border, height, width, text style and padding. Small, Large and Pill copy
 * Default and change only the fields that differ, so a change to Default reaches every preset that
 * does not override that field. The presets are read once into top-level vals.
 * dangerousButtonColors and the ghost toggle's on-colours pass every theme colour positionally, so
 * the argument order must follow the ButtonColors constructor.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import fleet.compose.theme.getTheme
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Height and minWidth are both 32, so a button with little content is square. A vertical padding
 * of 7 on each side leaves 18.dp of height for content.
 */
private val ButtonDecorations.Companion.Default: ButtonDecorations
  get() =
    ButtonDecorations(
      shape = RoundedCornerShape(4.dp), borderThickness = 1.dp, height = 32.dp, minWidth = 32.dp,
      iconSize = null, iconPalette = null, textStyle = TextStyleKeys.default,
                                       contentPadding = PaddingValues(horizontal = 12.dp,
                                                                      vertical = 7.dp),
    )

/**
 * Small keeps Default's border thickness, text style and null icon settings. Its 24.dp height
 * minus 4 on each side leaves 16.dp for content.
 */
private val ButtonDecorations.Companion.Small: ButtonDecorations
  get() =
    Default.copy(
      shape = RoundedCornerShape(3.dp), height = 24.dp, minWidth = 24.dp,
                                       contentPadding = PaddingValues(horizontal = 8.dp,
                                                                      vertical = 4.dp),
    )

/**
 * Large keeps Default's 4.dp corners and text style. Its 40.dp height minus 9 on each side leaves
 * 22.dp for content.
 */
private val ButtonDecorations.Companion.Large: ButtonDecorations
  get() =
    Default.copy(
      height = 40.dp, minWidth = 40.dp,
                                       contentPadding = PaddingValues(horizontal = 16.dp,
                                                                      vertical = 9.dp),
    )

/**
 * Pill keeps Default's 32.dp height, so at that height and a width of at least 32.dp the 50
 * percent corners have a 16.dp radius.
 */
private val ButtonDecorations.Companion.Pill: ButtonDecorations
  get() {
    // A 50 percent corner radius gives fully rounded ends at any height, and equal 6.dp padding on
    // both axes keeps the content centred.
    return Default.copy(
      shape = RoundedCornerShape(percent = 50), textStyle = TextStyleKeys.small,
                                       contentPadding = PaddingValues(horizontal = 6.dp,
                                                                      vertical = 6.dp),
    )
  }

/**
 * Arguments are positional, so their order must match the ButtonColors constructor exactly.
 * dangerousButtonTextHint fills four slots and dangerousButtonTextDisabled two. The theme is read
 * on each composition, so the colors follow theme changes.
 */
@Composable
fun ElnoviaContext.dangerousButtonColors(): ButtonColors =
  ButtonColors(getTheme()[ThemeKeys.dangerousButtonBackgroundDefault],
               getTheme()[ThemeKeys.dangerousButtonBackgroundHovered],
               getTheme()[ThemeKeys.dangerousButtonBackgroundPressed],
               getTheme()[ThemeKeys.dangerousButtonTextDefault],
               getTheme()[ThemeKeys.dangerousButtonTextHovered],
               getTheme()[ThemeKeys.dangerousButtonTextPressed],
               getTheme()[ThemeKeys.dangerousButtonTextHint],
               getTheme()[ThemeKeys.dangerousButtonTextHint],
               getTheme()[ThemeKeys.dangerousButtonTextHint],
               getTheme()[ThemeKeys.dangerousButtonBorderDefault],
               getTheme()[ThemeKeys.dangerousButtonBorderHovered],
               getTheme()[ThemeKeys.dangerousButtonBorderPressed],
               getTheme()[ThemeKeys.dangerousButtonBackgroundDisabled],
               getTheme()[ThemeKeys.dangerousButtonTextDisabled],
               getTheme()[ThemeKeys.dangerousButtonTextDisabled],
               getTheme()[ThemeKeys.dangerousButtonBorderDisabled],
               getTheme()[ThemeKeys.dangerousButtonTextHint],
               getTheme()[ThemeKeys.dangerousButtonFocusBorder],
               getTheme()[ThemeKeys.dangerousButtonFocusOutline],
               getTheme()[ThemeKeys.dangerousButtonSeparatorDefault],
               getTheme()[ThemeKeys.dangerousButtonSeparatorDisabled])

/**
 * Each getter builds a new instance on every access, so these top-level vals fix one shared
 * instance per size when the file is initialized.
 */
val buttonDecorations: ButtonDecorations = ButtonDecorations.Default
/**
 * The small, large and pill presets are also fixed once at initialization. The style functions
 * elsewhere pair these shared instances with colours built fresh on each call.
 */
val smallButtonDecorations: ButtonDecorations = ButtonDecorations.Small
val largeButtonDecorations: ButtonDecorations = ButtonDecorations.Large
val pillButtonDecorations: ButtonDecorations = ButtonDecorations.Pill

/**
 * The toggle shares the ghost button's decorations and base colors, and adds a second, positional
 * ButtonColors built from the ghostButtonOn theme keys.
 */
@Composable
fun ElnoviaContext.ghostToggleButtonStyle(): ToggleButtonStyle {
  // The decorations and off-colours come straight from ghostButtonStyle, so changing that style
  // changes both states of the toggle. Only the on-colours are defined here.
  val ghostStyle = ghostButtonStyle()
  // Positional like dangerousButtonColors, with textTertiary in the four hint slots and the
  // secondaryButton separator keys in the last two.
  return ToggleButtonStyle(ghostStyle.decorations,
                           ghostStyle.colors,
                           ButtonColors(getTheme()[ThemeKeys.ghostButtonOnBackgroundDefault],
                                        getTheme()[ThemeKeys.ghostButtonOnBackgroundHovered],
                                        getTheme()[ThemeKeys.ghostButtonOnBackgroundPressed],
                                        getTheme()[ThemeKeys.ghostButtonOnTextDefault],
                                        getTheme()[ThemeKeys.ghostButtonOnTextHovered],
                                        getTheme()[ThemeKeys.ghostButtonOnTextPressed],
                                        getTheme()[ThemeKeys.textTertiary],
                                        getTheme()[ThemeKeys.textTertiary],
                                        getTheme()[ThemeKeys.textTertiary],
                                        getTheme()[ThemeKeys.ghostButtonOnBorderDefault],
                                        getTheme()[ThemeKeys.ghostButtonOnBorderHovered],
                                        getTheme()[ThemeKeys.ghostButtonOnBorderPressed],
                                        getTheme()[ThemeKeys.ghostButtonOnBackgroundDisabled],
                                        getTheme()[ThemeKeys.ghostButtonOnTextDisabled],
                                        getTheme()[ThemeKeys.ghostButtonOnTextDisabled],
                                        getTheme()[ThemeKeys.ghostButtonOnBorderDisabled],
                                        getTheme()[ThemeKeys.textTertiary],
                                        getTheme()[ThemeKeys.ghostButtonOnFocusBorder],
                                        getTheme()[ThemeKeys.ghostButtonOnFocusOutline],
                                        getTheme()[ThemeKeys.secondaryButtonSeparatorDefault],
                                        getTheme()[ThemeKeys.secondaryButtonSeparatorDisabled]))
}
