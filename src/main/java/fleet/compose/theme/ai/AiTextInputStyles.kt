/*
 * Derives AI text input colors from the default text input colors and changes only two values: the
 * focused state's default border and the outline color, both read from AI theme keys.
 */
package fleet.compose.theme.ai

import androidx.compose.runtime.Composable

import fleet.compose.theme.theme

import elnovia.ElnoviaContext
import elnovia.ui.components.TextInputColors
import elnovia.ui.components.defaultTextInputColors

@Composable
fun ElnoviaContext.aiTextInputColors(): TextInputColors {
  val defaults = defaultTextInputColors()

  return defaults.copy(
    focused = defaults.focused.copy(
      borderDefault = theme[AiThemeKeys.aiInputFieldFocusBorderDefault]
    ),
    outlineColor = theme[AiThemeKeys.aiInputFieldFocusOutlineDefault]
  )
}
