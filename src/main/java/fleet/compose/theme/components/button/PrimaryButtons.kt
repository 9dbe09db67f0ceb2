/*
 * Gathers the geometry and color settings that primary buttons are drawn with. Padding, minimum
 * sizes and corner shapes are read from Buttons, so primary buttons keep the same layout as the
 * base set, while border and focus-outline widths are set here. buttonColors resolves fourteen
 * primaryButton theme keys into one DefaultButtonColors: background and text for the default,
 * disabled, hovered and pressed states, border for those states plus focus, and a focus outline.
 * It is an ElnoviaContext extension, so callers bring it into scope, e.g. with(PrimaryButtons) {
 * buttonColors() }.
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

object PrimaryButtons {
    /**
     * These seven values are read from Buttons when this object is first initialized, so changing
     * Buttons changes primary buttons too.
     */
    val contentPadding: PaddingValues = Buttons.contentPadding
    val smallContentPadding: PaddingValues = Buttons.smallContentPadding
    val minSize: DpSize = Buttons.minSize
    val largeMinSize: DpSize = Buttons.largeMinSize
    val smallMinSize: DpSize = Buttons.smallMinSize
    val shape: RoundedCornerShape = Buttons.shape
    val smallShape: RoundedCornerShape = Buttons.smallShape
    /**
     * The border width is fixed here at 1 dp rather than taken from Buttons; SecondaryButtons uses
     * the same value.
     */
    val borderThickness: Dp = 1.dp
    /**
     * The focus outline uses the shared thick weight from Thickness.
     */
    val focusOutlineThickness: Dp = Thickness.thick

    /**
     * Every color is looked up from the theme on each call, so the result follows whichever theme
     * is current when it is called.
     */
    @Composable
    fun ElnoviaContext.buttonColors(): ButtonColors =
        DefaultButtonColors(
            backgroundColor = theme.get(ThemeKeys.primaryButtonBackgroundDefault),
            backgroundDisabledColor = theme.get(ThemeKeys.primaryButtonBackgroundDisabled),
            backgroundHoveredColor = theme.get(ThemeKeys.primaryButtonBackgroundHovered),
            backgroundPressedColor = theme.get(ThemeKeys.primaryButtonBackgroundPressed),
            textColor = theme.get(ThemeKeys.primaryButtonTextDefault),
            textDisabledColor = theme.get(ThemeKeys.primaryButtonTextDisabled),
            textHoveredColor = theme.get(ThemeKeys.primaryButtonTextHovered),
            textPressedColor = theme.get(ThemeKeys.primaryButtonTextPressed),
            borderColor = theme.get(ThemeKeys.primaryButtonBorderDefault),
            focusBorderColor = theme.get(ThemeKeys.primaryButtonFocusBorder),
            borderDisabledColor = theme.get(ThemeKeys.primaryButtonBorderDisabled),
            borderHoveredColor = theme.get(ThemeKeys.primaryButtonBorderHovered),
            borderPressedColor = theme.get(ThemeKeys.primaryButtonBorderPressed),
            focusOutlineColor = theme.get(ThemeKeys.primaryButtonFocusOutline),
        )
}
