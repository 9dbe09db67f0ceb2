package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.theme
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Base decorations for the default size. The small and large variants copy this value, so icon
 * padding, border radius, border thickness and animation duration set here apply to all three
 * sizes.
 */
private val buttonDecorations: ButtonDecorations = ButtonDecorations(
  textPadding = PaddingValues(horizontal = Dp(12f)),
  iconPadding = PaddingValues(start = Dp(12f)),
  minHeight = Dp(32f),
  borderRadius = Dp(4f),
  borderThickness = Dp(1f),
  animationDurationMillis = ComponentTuning.ButtonAnimationDurationMillis
)

/**
 * Overrides only text padding (9 dp per side) and minimum height (24 dp). Icon padding stays at
 * the inherited 12 dp start.
 */
private val smallButtonDecorations: ButtonDecorations = buttonDecorations.copy(
  textPadding = PaddingValues(horizontal = Dp(9f)),
  minHeight = Dp(24f)
)

/**
 * Overrides only text padding (16 dp per side) and minimum height (40 dp). Everything else is
 * inherited from the base decorations.
 */
private val largeButtonDecorations: ButtonDecorations = buttonDecorations.copy(
  textPadding = PaddingValues(horizontal = Dp(16f)),
  minHeight = Dp(40f)
)

@Composable
fun ElnoviaContext.largePrimaryButtonStyle(): ButtonStyle {
  return ButtonStyle(largeButtonDecorations, primaryButtonColors())
}

@Composable
fun ElnoviaContext.primaryButtonColors(): ButtonColors {
  // Several slots share one key: all four textHint slots read primaryButtonTextHint, and
  // textDisabledSecond reads primaryButtonTextDisabled. Changing either key changes every slot
  // that shares it.
  return ButtonColors(
      backgroundDefault = theme[ThemeKeys.primaryButtonBackgroundDefault],
      backgroundHovered = theme[ThemeKeys.primaryButtonBackgroundHovered],
      backgroundPressed = theme[ThemeKeys.primaryButtonBackgroundPressed],

      textDefault = theme[ThemeKeys.primaryButtonTextDefault],
      textHovered = theme[ThemeKeys.primaryButtonTextHovered],
      textPressed = theme[ThemeKeys.primaryButtonTextPressed],
      textHint = theme[ThemeKeys.primaryButtonTextHint],
      textHintSecond = theme[ThemeKeys.primaryButtonTextHint],
      textHintThird = theme[ThemeKeys.primaryButtonTextHint],

      borderDefault = theme[ThemeKeys.primaryButtonBorderDefault],
      borderHovered = theme[ThemeKeys.primaryButtonBorderHovered],
      borderPressed = theme[ThemeKeys.primaryButtonBorderPressed],

      backgroundDisabled = theme[ThemeKeys.primaryButtonBackgroundDisabled],
      textDisabled = theme[ThemeKeys.primaryButtonTextDisabled],
      textDisabledSecond = theme[ThemeKeys.primaryButtonTextDisabled],
      borderDisabled = theme[ThemeKeys.primaryButtonBorderDisabled],
      textHintFourth = theme[ThemeKeys.primaryButtonTextHint],

      focusBorder = theme[ThemeKeys.primaryButtonFocusBorder],
      focusOutline = theme[ThemeKeys.primaryButtonFocusOutline],
      separatorDefault = theme[ThemeKeys.primaryButtonSeparatorDefault],
      separatorDisabled = theme[ThemeKeys.primaryButtonSeparatorDisabled]
  )
}

/**
 * Default size. Colors are rebuilt from theme lookups on every call rather than cached.
 */
@Composable
fun ElnoviaContext.acceptButtonStyle(): ButtonStyle {
  return ButtonStyle(buttonDecorations, acceptButtonColors())
}

@Composable
fun ElnoviaContext.smallAcceptButtonStyle(): ButtonStyle {
  return ButtonStyle(smallButtonDecorations, acceptButtonColors())
}

@Composable
fun ElnoviaContext.largeAcceptButtonStyle(): ButtonStyle {
  return ButtonStyle(largeButtonDecorations, acceptButtonColors())
}

// Accept buttons take their colors from the positive button theme keys.
@Composable
fun ElnoviaContext.acceptButtonColors(): ButtonColors {
  // Mirrors primaryButtonColors slot for slot, including the shared hint and disabled-text keys.
  return ButtonColors(
      backgroundDefault = theme[ThemeKeys.positiveButtonBackgroundDefault],
      backgroundHovered = theme[ThemeKeys.positiveButtonBackgroundHovered],
      backgroundPressed = theme[ThemeKeys.positiveButtonBackgroundPressed],

      textDefault = theme[ThemeKeys.positiveButtonTextDefault],
      textHovered = theme[ThemeKeys.positiveButtonTextHovered],
      textPressed = theme[ThemeKeys.positiveButtonTextPressed],
      textHint = theme[ThemeKeys.positiveButtonTextHint],
      textHintSecond = theme[ThemeKeys.positiveButtonTextHint],
      textHintThird = theme[ThemeKeys.positiveButtonTextHint],

      borderDefault = theme[ThemeKeys.positiveButtonBorderDefault],
      borderHovered = theme[ThemeKeys.positiveButtonBorderHovered],
      borderPressed = theme[ThemeKeys.positiveButtonBorderPressed],

      backgroundDisabled = theme[ThemeKeys.positiveButtonBackgroundDisabled],
      textDisabled = theme[ThemeKeys.positiveButtonTextDisabled],
      textDisabledSecond = theme[ThemeKeys.positiveButtonTextDisabled],
      borderDisabled = theme[ThemeKeys.positiveButtonBorderDisabled],
      textHintFourth = theme[ThemeKeys.positiveButtonTextHint],

      focusBorder = theme[ThemeKeys.positiveButtonFocusBorder],
      focusOutline = theme[ThemeKeys.positiveButtonFocusOutline],
      separatorDefault = theme[ThemeKeys.positiveButtonSeparatorDefault],
      separatorDisabled = theme[ThemeKeys.positiveButtonSeparatorDisabled]
  )
}
