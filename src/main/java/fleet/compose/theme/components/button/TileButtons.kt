/*
 * Holds the default padding, size, shape, thickness and colors for tile buttons, which TileButton
 * uses as its parameter defaults. Every color comes from a tileButtonOff theme key read through
 * getTheme.
 */
package fleet.compose.theme.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.getTheme
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

object TileButtons {
    /**
     * Applies the same 16dp inset on all four sides.
     */
    val contentPadding: PaddingValues = PaddingValues(16.dp)
    /**
     * Reuses the general button minimum, so tile and ordinary buttons keep one minimum size.
     */
    val minSize = Buttons.minSize
    val shape = RoundedCornerShape(6.dp)
    val borderThickness = Thickness.regular
    /**
     * Focus outline uses the thick value while the border uses the regular one.
     */
    val focusOutlineThickness = Thickness.thick


    /**
     * Reads the theme on every call, returning a new DefaultButtonColors that maps each state
     * (default, disabled, hovered, pressed, focus) to its matching tileButtonOff key; callers
     * outside this object need TileButtons in scope to call it.
     */
    @Composable
    fun ElnoviaContext.buttonColors(): ButtonColors = DefaultButtonColors(
        backgroundColor = getTheme().get(ThemeKeys.tileButtonOffBackgroundDefault),
        backgroundDisabledColor = getTheme().get(ThemeKeys.tileButtonOffBackgroundDisabled),
        backgroundHoveredColor = getTheme().get(ThemeKeys.tileButtonOffBackgroundHovered),
        backgroundPressedColor = getTheme().get(ThemeKeys.tileButtonOffBackgroundPressed),
        textColor = getTheme().get(ThemeKeys.tileButtonOffTextDefault),
        textDisabledColor = getTheme().get(ThemeKeys.tileButtonOffTextDisabled),
        textHoveredColor = getTheme().get(ThemeKeys.tileButtonOffTextHovered),
        textPressedColor = getTheme().get(ThemeKeys.tileButtonOffTextPressed),
        borderColor = getTheme().get(ThemeKeys.tileButtonOffBorderDefault),
        focusBorderColor = getTheme().get(ThemeKeys.tileButtonOffFocusBorder),
        borderDisabledColor = getTheme().get(ThemeKeys.tileButtonOffBorderDisabled),
        borderHoveredColor = getTheme().get(ThemeKeys.tileButtonOffBorderHovered),
        borderPressedColor = getTheme().get(ThemeKeys.tileButtonOffBorderPressed),
        focusOutlineColor = getTheme().get(ThemeKeys.tileButtonOffFocusOutline),
    )
}
