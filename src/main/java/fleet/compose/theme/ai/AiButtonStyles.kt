/*
 * Builds the button styles for AI controls as composable extensions on ElnoviaContext. Each
 * builder starts from a shared base (buttonStyle, largeButtonStyle or buttonDecorations), keeps
 * its decorations and swaps in the private aiButtonColors palette, which reads every color from
 * AiThemeKeys. The split and square variants then adjust one color or the sizing, and the large
 * secondary variant keeps only the large sizing. Since the palette reads the theme, each style
 * must be built inside composition.
 */
package fleet.compose.theme.ai

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import fleet.compose.theme.theme
import fleet.compose.theme.components.ButtonColors
import fleet.compose.theme.components.ButtonStyle
import fleet.compose.theme.components.buttonDecorations
import fleet.compose.theme.components.buttonStyle
import fleet.compose.theme.components.largeButtonStyle
import fleet.compose.theme.components.secondaryButtonColors

import elnovia.ElnoviaContext

@Composable
fun ElnoviaContext.aiButtonStyle(): ButtonStyle =
  buttonStyle().copy(colors = aiButtonColors())

@Composable
fun ElnoviaContext.AiSplitButtonStyle(): ButtonStyle {
  // Decorations come straight from the shared buttonDecorations value, not from a style function,
  // and are paired with the AI palette.
  val decorations = buttonDecorations
  val c = aiButtonColors()
  // The AI palette is kept except for the outer focus ring, which reads the split-specific key in
  // place of aiButtonFocusRing.
  return ButtonStyle(
    decorations,
    c.copy(focusedOuterBorder = theme[AiThemeKeys.aiButtonSplitFocusBorder])
  )
}

@Composable
fun ElnoviaContext.aiLargeButtonStyle(): ButtonStyle {
  val s = largeButtonStyle()
  val c = aiButtonColors()
  return s.copy(decorations = s.decorations, colors = c)
}

@Composable
fun ElnoviaContext.aiLargeSecondaryButtonStyle(): ButtonStyle {
  // The AI large style supplies only its large decorations here, because its AI colors are then
  // fully replaced by the secondary palette.
  val s = aiLargeButtonStyle()
  val colors = secondaryButtonColors()
  return s.copy(colors = colors)
}

@Composable
fun ElnoviaContext.aiLargeSquareButtonStyle(): ButtonStyle {
  val large = largeButtonStyle()
  val decorations = large.decorations
  // Square: width follows the button height, horizontal padding shrinks to 1dp
  val newDecorations = decorations.copy(
    minWidth = decorations.height,
    contentPadding = PaddingValues(
      start = 1.dp,
      top = decorations.contentPadding.calculateTopPadding(),
      end = 1.dp,
      bottom = decorations.contentPadding.calculateBottomPadding()
    )
  )
  // Top and bottom padding stay as in the large style, so only minimum width and horizontal
  // padding differ from aiLargeButtonStyle.
  return large.copy(decorations = newDecorations, colors = aiButtonColors())
}

@Composable
private fun ElnoviaContext.aiButtonColors(): ButtonColors {
  // Hint text uses one key for its default, hovered and pressed states and for textHintFourth,
  // while disabled hint text shares the disabled text key.
  return ButtonColors(
    background = theme[AiThemeKeys.aiButtonBackgroundDefault],
    backgroundHovered = theme[AiThemeKeys.aiButtonBackgroundHovered],
    backgroundPressed = theme[AiThemeKeys.aiButtonBackgroundPressed],
    foreground = theme[AiThemeKeys.aiButtonTextDefault],
    foregroundHovered = theme[AiThemeKeys.aiButtonTextHovered],
    foregroundPressed = theme[AiThemeKeys.aiButtonTextPressed],
    hintText = theme[AiThemeKeys.aiButtonTextHint],
    hintTextHovered = theme[AiThemeKeys.aiButtonTextHint],
    hintTextPressed = theme[AiThemeKeys.aiButtonTextHint],
    border = theme[AiThemeKeys.aiButtonBorderDefault],
    borderHovered = theme[AiThemeKeys.aiButtonBorderHovered],
    borderPressed = theme[AiThemeKeys.aiButtonBorderPressed],
    disabledBackground = theme[AiThemeKeys.aiButtonBackgroundDisabled],
    disabledForeground = theme[AiThemeKeys.aiButtonTextDisabled],
    disabledHintText = theme[AiThemeKeys.aiButtonTextDisabled],
    disabledBorder = theme[AiThemeKeys.aiButtonBorderDisabled],
    textHintFourth = theme[AiThemeKeys.aiButtonTextHint],
    focusedBorder = theme[AiThemeKeys.aiButtonFocusBorder],
    focusedOuterBorder = theme[AiThemeKeys.aiButtonFocusRing],
    separatorDefault = theme[AiThemeKeys.aiButtonSeparatorDefault],
    separatorDisabled = theme[AiThemeKeys.aiButtonSeparatorDisabled],
  )
}
