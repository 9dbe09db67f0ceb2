/*
 * Defines further color sets and styles. These are a positive split style built from the accept
 * colors, secondary and pill color sets read straight from theme keys, and the default and small
 * primary styles. Each function reads the theme on every call and returns a new ButtonColors or
 * ButtonStyle, and buttonColors then picks among the slots by state. Pill and secondary buttons
 * share separator keys, and all primary sizes share primaryButtonColors, so a color change made
 * there reaches every size.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.theme
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Reuses the accept colors and only swaps the outline for the split focus-border key, so every
 * other color stays in step with acceptButtonColors().
 */
@Composable
fun ElnoviaContext.PositiveSplitButtonStyle(): ButtonStyle = ButtonStyle(
  buttonDecorations,
  acceptButtonColors().copy(focusedOuterBorder = theme[ThemeKeys.positiveButtonSplitFocusBorder]),
)

/**
 * All three hint slots and textHintFourth share the hint text key, and the disabled hint follows
 * the disabled text.
 */
@Composable
fun ElnoviaContext.secondaryButtonColors(): ButtonColors = ButtonColors(
  background = theme[ThemeKeys.secondaryButtonBackgroundDefault],
  backgroundHovered = theme[ThemeKeys.secondaryButtonBackgroundHovered],
  backgroundPressed = theme[ThemeKeys.secondaryButtonBackgroundPressed],
  disabledBackground = theme[ThemeKeys.secondaryButtonBackgroundDisabled],
  foreground = theme[ThemeKeys.secondaryButtonTextDefault],
  foregroundHovered = theme[ThemeKeys.secondaryButtonTextHovered],
  foregroundPressed = theme[ThemeKeys.secondaryButtonTextPressed],
  disabledForeground = theme[ThemeKeys.secondaryButtonTextDisabled],
  hintText = theme[ThemeKeys.secondaryButtonTextHint],
  hintTextHovered = theme[ThemeKeys.secondaryButtonTextHint],
  hintTextPressed = theme[ThemeKeys.secondaryButtonTextHint],
  disabledHintText = theme[ThemeKeys.secondaryButtonTextDisabled],
  textHintFourth = theme[ThemeKeys.secondaryButtonTextHint],
  border = theme[ThemeKeys.secondaryButtonBorderDefault],
  borderHovered = theme[ThemeKeys.secondaryButtonBorderHovered],
  borderPressed = theme[ThemeKeys.secondaryButtonBorderPressed],
  disabledBorder = theme[ThemeKeys.secondaryButtonBorderDisabled],
  focusedBorder = theme[ThemeKeys.secondaryButtonFocusBorder],
  focusedOuterBorder = theme[ThemeKeys.secondaryButtonFocusOutline],
  separatorDefault = theme[ThemeKeys.secondaryButtonSeparatorDefault],
  separatorDisabled = theme[ThemeKeys.secondaryButtonSeparatorDisabled],
)

/**
 * Separators read the secondary button keys, so retheming secondary separators also changes pills;
 * hint slots and textHintFourth follow the generic textTertiary key.
 */
@Composable
fun ElnoviaContext.pillButtonColors(): ButtonColors = ButtonColors(
  background = theme[ThemeKeys.pillButtonBackgroundDefault],
  backgroundHovered = theme[ThemeKeys.pillButtonBackgroundHovered],
  backgroundPressed = theme[ThemeKeys.pillButtonBackgroundPressed],
  foreground = theme[ThemeKeys.pillButtonTextDefault],
  foregroundHovered = theme[ThemeKeys.pillButtonTextHovered],
  foregroundPressed = theme[ThemeKeys.pillButtonTextPressed],
  hintText = theme[ThemeKeys.textTertiary],
  hintTextHovered = theme[ThemeKeys.textTertiary],
  hintTextPressed = theme[ThemeKeys.textTertiary],
  border = theme[ThemeKeys.pillButtonBorderDefault],
  borderHovered = theme[ThemeKeys.pillButtonBorderHovered],
  borderPressed = theme[ThemeKeys.pillButtonBorderPressed],
  disabledBackground = theme[ThemeKeys.pillButtonBackgroundDisabled],
  disabledForeground = theme[ThemeKeys.pillButtonTextDisabled],
  disabledHintText = theme[ThemeKeys.pillButtonTextDisabled],
  disabledBorder = theme[ThemeKeys.pillButtonBorderDisabled],
  textHintFourth = theme[ThemeKeys.textTertiary],
  focusedBorder = theme[ThemeKeys.pillButtonFocusBorder],
  focusedOuterBorder = theme[ThemeKeys.pillButtonFocusOutline],
  separatorDefault = theme[ThemeKeys.secondaryButtonSeparatorDefault],
  separatorDisabled = theme[ThemeKeys.secondaryButtonSeparatorDisabled],
)

/**
 * Default size: pairs buttonDecorations with the same colors largePrimaryButtonStyle uses, so the
 * three primary sizes differ only in their decorations.
 */
@Composable
fun ElnoviaContext.primaryButtonStyle(): ButtonStyle = ButtonStyle(buttonDecorations, primaryButtonColors())

/**
 * Small size with smallButtonDecorations; apart from sizing it is identical to primaryButtonStyle.
 */
@Composable
fun ElnoviaContext.smallPrimaryButtonStyle(): ButtonStyle = ButtonStyle(smallButtonDecorations, primaryButtonColors())
