package elnovia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * Colours of a text input in one state.
 */
data class TextInputStateColors(
  val background: Color,
  val text: Color,
  val borderDefault: Color,
)

/**
 * Colours of a text input: per state, plus the focus outline drawn around it.
 */
data class TextInputColors(
  val default: TextInputStateColors,
  val focused: TextInputStateColors,
  val outlineColor: Color,
)

/**
 * The theme's text input colours: the focused border and outline use the focus colours of the
 * secondary button.
 */
@Composable
fun ElnoviaContext.defaultTextInputColors(): TextInputColors = TextInputColors(
  default = TextInputStateColors(
    background = theme[ThemeKeys.backgroundPrimary],
    text = theme[ThemeKeys.textPrimary],
    borderDefault = theme[ThemeKeys.border],
  ),
  focused = TextInputStateColors(
    background = theme[ThemeKeys.backgroundPrimary],
    text = theme[ThemeKeys.textPrimary],
    borderDefault = theme[ThemeKeys.secondaryButtonFocusBorder],
  ),
  outlineColor = theme[ThemeKeys.secondaryButtonFocusOutline],
)
