package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.theme
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * One shared instance backs both the primary and positive split styles, so editing it changes
 * both. The outline gap is in px and the outline width in dp.
 */
private val buttonDecorations = ButtonDecorations(
  cornerRadius = defaultRoundCornerRadius,
  borderWidth = defaultBorderWidth,
  outlineWidth = 1.dp,
  outlineGap = 1.px,
  padding = PaddingValues(16.dp.toPadding())
)

/**
 * Same border and outline as buttonDecorations, but with a smaller radius and 4 dp vertical by 8
 * dp horizontal padding instead of 16 dp on every side.
 */
private val smallButtonDecorations = ButtonDecorations(
  cornerRadius = smallCornerRadius,
  borderWidth = defaultBorderWidth,
  outlineWidth = 1.dp,
  outlineGap = 1.px,
  padding = PaddingValues(vertical = 4.dp.toPadding(), horizontal = 8.dp.toPadding())
)

/**
 * Reuses the accept colors and only swaps the outline for the split focus-border key, so every
 * other color stays in step with acceptButtonColors().
 */
@Composable
fun ElnoviaContext.PositiveSplitButtonStyle(): ButtonStyle = ButtonStyle(
  buttonDecorations,
  acceptButtonColors().copy(outline = theme[ThemeKeys.positiveButtonSplitFocusBorder]),
)

/**
 * All three icon tints and linkTextDisabled share the hint text key, and the disabled icon follows
 * the disabled text.
 */
@Composable
fun ElnoviaContext.secondaryButtonColors(): ButtonColors = ButtonColors(
  background = theme[ThemeKeys.secondaryButtonBackgroundDefault],
  backgroundHover = theme[ThemeKeys.secondaryButtonBackgroundHovered],
  backgroundPressed = theme[ThemeKeys.secondaryButtonBackgroundPressed],
  backgroundDisabled = theme[ThemeKeys.secondaryButtonBackgroundDisabled],
  text = theme[ThemeKeys.secondaryButtonTextDefault],
  textHover = theme[ThemeKeys.secondaryButtonTextHovered],
  textPressed = theme[ThemeKeys.secondaryButtonTextPressed],
  textDisabled = theme[ThemeKeys.secondaryButtonTextDisabled],
  iconTint = theme[ThemeKeys.secondaryButtonTextHint],
  iconTintLeft = theme[ThemeKeys.secondaryButtonTextHint],
  iconTintRight = theme[ThemeKeys.secondaryButtonTextHint],
  iconTintDisabled = theme[ThemeKeys.secondaryButtonTextDisabled],
  linkTextDisabled = theme[ThemeKeys.secondaryButtonTextHint],
  border = theme[ThemeKeys.secondaryButtonBorderDefault],
  borderHover = theme[ThemeKeys.secondaryButtonBorderHovered],
  borderPressed = theme[ThemeKeys.secondaryButtonBorderPressed],
  borderDisabled = theme[ThemeKeys.secondaryButtonBorderDisabled],
  focusBorderColor = theme[ThemeKeys.secondaryButtonFocusBorder],
  outline = theme[ThemeKeys.secondaryButtonFocusOutline],
  separator = theme[ThemeKeys.secondaryButtonSeparatorDefault],
  separatorDisabled = theme[ThemeKeys.secondaryButtonSeparatorDisabled],
)

/**
 * Separators read the secondary button keys, so retheming secondary separators also changes pills;
 * icon tints and linkTextDisabled follow the generic textTertiary key.
 */
@Composable
fun ElnoviaContext.pillButtonColors(): ButtonColors = ButtonColors(
  background = theme[ThemeKeys.pillButtonBackgroundDefault],
  backgroundHover = theme[ThemeKeys.pillButtonBackgroundHovered],
  backgroundPressed = theme[ThemeKeys.pillButtonBackgroundPressed],
  text = theme[ThemeKeys.pillButtonTextDefault],
  textHover = theme[ThemeKeys.pillButtonTextHovered],
  textPressed = theme[ThemeKeys.pillButtonTextPressed],
  iconTint = theme[ThemeKeys.textTertiary],
  iconTintLeft = theme[ThemeKeys.textTertiary],
  iconTintRight = theme[ThemeKeys.textTertiary],
  border = theme[ThemeKeys.pillButtonBorderDefault],
  borderHover = theme[ThemeKeys.pillButtonBorderHovered],
  borderPressed = theme[ThemeKeys.pillButtonBorderPressed],
  backgroundDisabled = theme[ThemeKeys.pillButtonBackgroundDisabled],
  textDisabled = theme[ThemeKeys.pillButtonTextDisabled],
  iconTintDisabled = theme[ThemeKeys.pillButtonTextDisabled],
  borderDisabled = theme[ThemeKeys.pillButtonBorderDisabled],
  linkTextDisabled = theme[ThemeKeys.textTertiary],
  focusBorderColor = theme[ThemeKeys.pillButtonFocusBorder],
  outline = theme[ThemeKeys.pillButtonFocusOutline],
  separator = theme[ThemeKeys.secondaryButtonSeparatorDefault],
  separatorDisabled = theme[ThemeKeys.secondaryButtonSeparatorDisabled],
)

@Composable
fun ElnoviaContext.primaryButtonStyle(): ButtonStyle = ButtonStyle(buttonDecorations, primaryButtonColors())

@Composable
fun ElnoviaContext.smallPrimaryButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, primaryButtonColors())
