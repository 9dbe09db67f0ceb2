/*
 * Pairs the shared decoration presets with warning or dangerous colours to make button styles, and
 * builds the warning colour set from the current theme. The decorations are the same top-level
 * instances on every call, while each call builds new colours.
 */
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

/**
 * This is WarningButtonStyle with the small preset: 24.dp high, 3.dp corners and tighter padding.
 */
@Composable
fun ElnoviaContext.SmallWarningButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, WarningButtonColors())

/**
 * This is the large warning variant, using the 40.dp preset.
 */
@Composable
fun ElnoviaContext.LargeWarningButtonStyle(): ButtonStyle = ButtonStyle(largeButtonDecorations, WarningButtonColors())

/**
 * The three hint states and the default ellipsis text all read warningButtonTextHint, so hovering
 * or focusing never changes the hint colour. Disabled text and disabled foreground likewise share
 * warningButtonTextDisabled.
 */
@Composable
fun ElnoviaContext.WarningButtonColors(): ButtonColors = ButtonColors(
  background = theme.get(ThemeKeys.warningButtonBackgroundDefault),
  backgroundHovered = theme.get(ThemeKeys.warningButtonBackgroundHovered),
  backgroundPressed = theme.get(ThemeKeys.warningButtonBackgroundPressed),
  foreground = theme.get(ThemeKeys.warningButtonTextDefault),
  foregroundHovered = theme.get(ThemeKeys.warningButtonTextHovered),
  foregroundPressed = theme.get(ThemeKeys.warningButtonTextPressed),
  hintText = theme.get(ThemeKeys.warningButtonTextHint),
  hintTextHovered = theme.get(ThemeKeys.warningButtonTextHint),
  hintTextPressed = theme.get(ThemeKeys.warningButtonTextHint),
  border = theme.get(ThemeKeys.warningButtonBorderDefault),
  borderHovered = theme.get(ThemeKeys.warningButtonBorderHovered),
  borderPressed = theme.get(ThemeKeys.warningButtonBorderPressed),
  disabledBackground = theme.get(ThemeKeys.warningButtonBackgroundDisabled),
  disabledForeground = theme.get(ThemeKeys.warningButtonTextDisabled),
  disabledHintText = theme.get(ThemeKeys.warningButtonTextDisabled),
  disabledBorder = theme.get(ThemeKeys.warningButtonBorderDisabled),
  textHintFourth = theme.get(ThemeKeys.warningButtonTextHint),
  focusedBorder = theme.get(ThemeKeys.warningButtonFocusBorder),
  focusedOuterBorder = theme.get(ThemeKeys.warningButtonFocusOutline),
  separatorDefault = theme.get(ThemeKeys.warningButtonSeparatorDefault),
  separatorDisabled = theme.get(ThemeKeys.warningButtonSeparatorDisabled),
)

/**
 * Uses the same decorations as the warning styles, paired with dangerousButtonColors.
 */
@Composable
fun ElnoviaContext.dangerousButtonStyle(): ButtonStyle = ButtonStyle(buttonDecorations, dangerousButtonColors())

/**
 * The large and small dangerous styles differ from dangerousButtonStyle only in their decorations.
 * Each call reads every colour again through dangerousButtonColors.
 */
@Composable
fun ElnoviaContext.largeDangerousButtonStyle(): ButtonStyle = ButtonStyle(largeButtonDecorations, dangerousButtonColors())

/**
 * The small dangerous style uses the 24.dp small preset.
 */
@Composable
fun ElnoviaContext.smallDangerousButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, dangerousButtonColors())
