/*
 * Picks a header toggle's colors from its selected flag. When selected, it builds
 * DefaultButtonColors from the tileButtonOn theme keys, one key for each state slot. When not
 * selected, it hands off to TileButtons. The object is internal, so only its own module can call
 * it.
 */
package fleet.compose.theme.components.button

import androidx.compose.runtime.Composable

import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

internal object PrimaryHeaderToggleButtons {

  /**
   * Call this within composition on an ElnoviaContext, e.g. with(PrimaryHeaderToggleButtons) {
   * buttonColors(selected = isOn) }; the colors are rebuilt from the theme on every call.
   */
  @Composable
  fun ElnoviaContext.buttonColors(selected: Boolean): ButtonColors =
    if (selected) {
      // Every slot here reads a tileButtonOn key, focus border and outline included, so a selected
      // toggle takes none of its colors from the primaryButton keys.
      DefaultButtonColors(
        backgroundColor = theme.get(ThemeKeys.tileButtonOnBackgroundDefault),
        backgroundDisabledColor = theme.get(ThemeKeys.tileButtonOnBackgroundDisabled),
        backgroundHoveredColor = theme.get(ThemeKeys.tileButtonOnBackgroundHovered),
        backgroundPressedColor = theme.get(ThemeKeys.tileButtonOnBackgroundPressed),
        textColor = theme.get(ThemeKeys.tileButtonOnTextDefault),
        textDisabledColor = theme.get(ThemeKeys.tileButtonOnTextDisabled),
        textHoveredColor = theme.get(ThemeKeys.tileButtonOnTextHovered),
        textPressedColor = theme.get(ThemeKeys.tileButtonOnTextPressed),
        borderColor = theme.get(ThemeKeys.tileButtonOnBorderDefault),
        focusBorderColor = theme.get(ThemeKeys.tileButtonOnFocusBorder),
        borderDisabledColor = theme.get(ThemeKeys.tileButtonOnBorderDisabled),
        borderHoveredColor = theme.get(ThemeKeys.tileButtonOnBorderHovered),
        borderPressedColor = theme.get(ThemeKeys.tileButtonOnBorderPressed),
        focusOutlineColor = theme.get(ThemeKeys.tileButtonOnFocusOutline),
      )
    }
    else {
      // Unselected reuses TileButtons' colors, so an "off" toggle matches an ordinary tile button.
      // with puts TileButtons in scope so its ElnoviaContext extension resolves on this receiver.
      with(TileButtons) { buttonColors() }
    }
}
