/*
 * Builds the toggle button style and a stripped copy of the regular button style.
 * toggleButtonStyle reads one 21-slot ButtonColors for the off state and one for the on state from
 * toggle theme keys, then pairs them with the regular buttonDecorations. Because ButtonColors is
 * filled positionally, each theme key lands in a slot only by its place in the list. defaultColors
 * copies buttonStyle and overrides only its decorations.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import fleet.compose.theme.theme
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Off and on states share one decorations value, so only the colors change when toggled.
 */
@Composable
fun ElnoviaContext.toggleButtonStyle(): ToggleButtonStyle {
  // These are the same decorations the regular Button uses, so a toggle button has the regular
  // button's height, shape and padding.
  val decorations = buttonDecorations
  // Arguments are positional, so their order must match ButtonColors' parameters. The hint key
  // fills four slots and disabled text fills two. Separators use the secondary button keys.
  val colors = ButtonColors(
    theme[ThemeKeys.toggleButtonOffBackgroundDefault],
    theme[ThemeKeys.toggleButtonOffBackgroundHovered],
    theme[ThemeKeys.toggleButtonOffBackgroundPressed],
    theme[ThemeKeys.toggleButtonOffTextDefault],
    theme[ThemeKeys.toggleButtonOffTextHovered],
    theme[ThemeKeys.toggleButtonOffTextPressed],
    theme[ThemeKeys.toggleButtonOffTextHint],
    theme[ThemeKeys.toggleButtonOffTextHint],
    theme[ThemeKeys.toggleButtonOffTextHint],
    theme[ThemeKeys.toggleButtonOffBorderDefault],
    theme[ThemeKeys.toggleButtonOffBorderHovered],
    theme[ThemeKeys.toggleButtonOffBorderPressed],
    theme[ThemeKeys.toggleButtonOffBackgroundDisabled],
    theme[ThemeKeys.toggleButtonOffTextDisabled],
    theme[ThemeKeys.toggleButtonOffTextDisabled],
    theme[ThemeKeys.toggleButtonOffBorderDisabled],
    theme[ThemeKeys.toggleButtonOffTextHint],
    theme[ThemeKeys.toggleButtonOffFocusBorder],
    theme[ThemeKeys.toggleButtonOffFocusOutline],
    theme[ThemeKeys.secondaryButtonSeparatorDefault],
    theme[ThemeKeys.secondaryButtonSeparatorDisabled],
  )
  // Same slot order as the off colors but with On keys, so a slot moved in one list must move in
  // the other.
  val onColors = ButtonColors(
    theme[ThemeKeys.toggleButtonOnBackgroundDefault],
    theme[ThemeKeys.toggleButtonOnBackgroundHovered],
    theme[ThemeKeys.toggleButtonOnBackgroundPressed],
    theme[ThemeKeys.toggleButtonOnTextDefault],
    theme[ThemeKeys.toggleButtonOnTextHovered],
    theme[ThemeKeys.toggleButtonOnTextPressed],
    theme[ThemeKeys.toggleButtonOnTextHint],
    theme[ThemeKeys.toggleButtonOnTextHint],
    theme[ThemeKeys.toggleButtonOnTextHint],
    theme[ThemeKeys.toggleButtonOnBorderDefault],
    theme[ThemeKeys.toggleButtonOnBorderHovered],
    theme[ThemeKeys.toggleButtonOnBorderPressed],
    theme[ThemeKeys.toggleButtonOnBackgroundDisabled],
    theme[ThemeKeys.toggleButtonOnTextDisabled],
    theme[ThemeKeys.toggleButtonOnTextDisabled],
    theme[ThemeKeys.toggleButtonOnBorderDisabled],
    theme[ThemeKeys.toggleButtonOnTextHint],
    theme[ThemeKeys.toggleButtonOnFocusBorder],
    theme[ThemeKeys.toggleButtonOnFocusOutline],
    theme[ThemeKeys.secondaryButtonSeparatorDefault],
    theme[ThemeKeys.secondaryButtonSeparatorDisabled],
  )
  // This function only builds both palettes. Nothing here chooses between them by toggle state.
  return ToggleButtonStyle(
    decorations = decorations,
    offColors = colors,
    onColors = onColors,
  )
}

/**
 * Keeps buttonStyle's colors but strips decorations: rectangular shape, no focus outline, zero
 * default width and padding, no icon or text padding, default text style.
 */
@Composable
fun ElnoviaContext.defaultColors() = buttonStyle().let { defStyle ->
  defStyle.copy(
    decorations = defStyle.decorations.copy(shape = RectangleShape, focusRing = false, minWidth = 0.dp, contentPadding = PaddingValues(0.dp, 0.dp), textStyle = TextStyleKeys.default)
  )
}
