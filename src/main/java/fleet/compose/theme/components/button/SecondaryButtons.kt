/*
 * Gathers the geometry and color settings for secondary buttons and mirrors PrimaryButtons field
 * for field. Padding, minimum sizes and shapes come from Buttons, and border and focus-outline
 * widths are set here to the same values PrimaryButtons uses. The two differ only in buttonColors,
 * which reads the secondaryButton theme keys. As a result, a secondary button can take the place
 * of a primary one without any layout shift.
 */
package fleet.compose.theme.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

object SecondaryButtons {
    /**
     * These values are read once from Buttons when this object initializes, which keeps secondary
     * sizing equal to primary sizing.
     */
    val contentPadding: PaddingValues = Buttons.contentPadding
    val smallContentPadding: PaddingValues = Buttons.smallContentPadding
    val minSize: DpSize = Buttons.minSize
    val largeMinSize: DpSize = Buttons.largeMinSize
    val smallMinSize: DpSize = Buttons.smallMinSize
    val shape: RoundedCornerShape = Buttons.shape
    val smallShape: RoundedCornerShape = Buttons.smallShape
    /**
     * The 1 dp border matches PrimaryButtons, so swapping one style for the other leaves the
     * button's outer size unchanged.
     */
    val borderThickness: Dp = 1.dp
    /**
     * The focus outline uses the same Thickness.thick weight as primary buttons.
     */
    val focusOutlineThickness: Dp = Thickness.thick

    /**
     * Each of the fourteen state colors comes from a secondaryButton theme key at call time. Its
     * shape matches PrimaryButtons.buttonColors, so code that takes ButtonColors can use either.
     */
    @Composable
    fun ElnoviaContext.buttonColors(): ButtonColors =
        DefaultButtonColors(
            backgroundColor = theme.get(ThemeKeys.secondaryButtonBackgroundDefault),
            backgroundDisabledColor = theme.get(ThemeKeys.secondaryButtonBackgroundDisabled),
            backgroundHoveredColor = theme.get(ThemeKeys.secondaryButtonBackgroundHovered),
            backgroundPressedColor = theme.get(ThemeKeys.secondaryButtonBackgroundPressed),
            textColor = theme.get(ThemeKeys.secondaryButtonTextDefault),
            textDisabledColor = theme.get(ThemeKeys.secondaryButtonTextDisabled),
            textHoveredColor = theme.get(ThemeKeys.secondaryButtonTextHovered),
            textPressedColor = theme.get(ThemeKeys.secondaryButtonTextPressed),
            borderColor = theme.get(ThemeKeys.secondaryButtonBorderDefault),
            focusBorderColor = theme.get(ThemeKeys.secondaryButtonFocusBorder),
            borderDisabledColor = theme.get(ThemeKeys.secondaryButtonBorderDisabled),
            borderHoveredColor = theme.get(ThemeKeys.secondaryButtonBorderHovered),
            borderPressedColor = theme.get(ThemeKeys.secondaryButtonBorderPressed),
            focusOutlineColor = theme.get(ThemeKeys.secondaryButtonFocusOutline),
        )
}
