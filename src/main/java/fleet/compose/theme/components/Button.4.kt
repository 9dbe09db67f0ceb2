package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

/**
 * The three warning styles differ only in decorations. Each call builds fresh WarningButtonColors
 * from the current theme.
 */
@Composable
fun ElnoviaContext.WarningButtonStyle(): ButtonStyle = ButtonStyle(buttonDecorations, WarningButtonColors())

@Composable
fun ElnoviaContext.SmallWarningButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, WarningButtonColors())

@Composable
fun ElnoviaContext.LargeWarningButtonStyle(): ButtonStyle = ButtonStyle(largeButtonDecorations, WarningButtonColors())

/**
 * The three hint states and the default ellipsis text all read warningButtonTextHint, so hovering
 * or focusing never changes the hint colour. Disabled text and disabled foreground likewise share
 * warningButtonTextDisabled.
 */
@Composable
fun ElnoviaContext.WarningButtonColors(): ButtonColors = ButtonColors(
  backgroundColor = theme.get(ThemeKeys.warningButtonBackgroundDefault),
  backgroundHoveredColor = theme.get(ThemeKeys.warningButtonBackgroundHovered),
  backgroundPressedColor = theme.get(ThemeKeys.warningButtonBackgroundPressed),
  textColor = theme.get(ThemeKeys.warningButtonTextDefault),
  textHoveredColor = theme.get(ThemeKeys.warningButtonTextHovered),
  textPressedColor = theme.get(ThemeKeys.warningButtonTextPressed),
  hintForegroundColor = theme.get(ThemeKeys.warningButtonTextHint),
  hintFocusedForegroundColor = theme.get(ThemeKeys.warningButtonTextHint),
  hintHoveredForegroundColor = theme.get(ThemeKeys.warningButtonTextHint),
  borderColor = theme.get(ThemeKeys.warningButtonBorderDefault),
  borderHoveredColor = theme.get(ThemeKeys.warningButtonBorderHovered),
  borderPressedColor = theme.get(ThemeKeys.warningButtonBorderPressed),
  disabledBackgroundColor = theme.get(ThemeKeys.warningButtonBackgroundDisabled),
  disabledTextColor = theme.get(ThemeKeys.warningButtonTextDisabled),
  disabledForegroundColor = theme.get(ThemeKeys.warningButtonTextDisabled),
  disabledBorderColor = theme.get(ThemeKeys.warningButtonBorderDisabled),
  defaultEllipsisTextColor = theme.get(ThemeKeys.warningButtonTextHint),
  focusBorderColor = theme.get(ThemeKeys.warningButtonFocusBorder),
  outlineColor = theme.get(ThemeKeys.warningButtonFocusOutline),
  separatorColor = theme.get(ThemeKeys.warningButtonSeparatorDefault),
  disabledSeparatorColor = theme.get(ThemeKeys.warningButtonSeparatorDisabled),
)

/**
 * Uses the same decorations as the warning styles, paired with dangerousButtonColors.
 */
@Composable
fun ElnoviaContext.dangerousButtonStyle(): ButtonStyle = ButtonStyle(buttonDecorations, dangerousButtonColors())

@Composable
fun ElnoviaContext.largeDangerousButtonStyle(): ButtonStyle = ButtonStyle(largeButtonDecorations, dangerousButtonColors())

@Composable
fun ElnoviaContext.smallDangerousButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, dangerousButtonColors())

/**
 * Top-level vals are evaluated once, when this file's declarations are first used, and every style
 * built from them shares the same decorations.
 */
private val buttonDecorations = get("Button.Default", "Focused")

private val largeButtonDecorations = get("Button.LargeDefault", "Focused")

private val smallButtonDecorations = get("Button.SmallDefault", "Focused")
