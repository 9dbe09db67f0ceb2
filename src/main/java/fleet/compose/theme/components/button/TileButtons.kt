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
    val contentPadding: PaddingValues = PaddingValues(16.dp)
    val minSize = Buttons.minSize
    val shape = RoundedCornerShape(6.dp)
    val borderThickness = Thickness.regular
    val focusOutlineThickness = Thickness.thick


    @Composable
    fun ElnoviaContext.buttonColors(): ButtonColors = DefaultButtonColors(
        backgroundColor = getTheme(this).get(ThemeKeys.TileButtonOffBackgroundDefault),
        backgroundColorDisabled = getTheme(this).get(ThemeKeys.TileButtonOffBackgroundDisabled),
        backgroundColorHovered = getTheme(this).get(ThemeKeys.TileButtonOffBackgroundHovered),
        backgroundColorPressed = getTheme(this).get(ThemeKeys.TileButtonOffBackgroundPressed),
        textColor = getTheme(this).get(ThemeKeys.TileButtonOffTextDefault),
        textColorDisabled = getTheme(this).get(ThemeKeys.TileButtonOffTextDisabled),
        textColorHovered = getTheme(this).get(ThemeKeys.TileButtonOffTextHovered),
        textColorPressed = getTheme(this).get(ThemeKeys.TileButtonOffTextPressed),
        borderColor = getTheme(this).get(ThemeKeys.TileButtonOffBorderDefault),
        focusBorderColor = getTheme(this).get(ThemeKeys.TileButtonOffFocusBorder),
        borderColorDisabled = getTheme(this).get(ThemeKeys.TileButtonOffBorderDisabled),
        borderColorHovered = getTheme(this).get(ThemeKeys.TileButtonOffBorderHovered),
        borderColorPressed = getTheme(this).get(ThemeKeys.TileButtonOffBorderPressed),
        focusOutlineColor = getTheme(this).get(ThemeKeys.TileButtonOffFocusOutline),
    )
}
