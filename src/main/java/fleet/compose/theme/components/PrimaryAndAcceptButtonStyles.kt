/*
 * Builds primary and accept button styles in three sizes by pairing a shared decorations value
 * with a color set read from theme keys. primaryButtonColors and acceptButtonColors fill the same
 * ButtonColors slots, from the primary and the positive key families respectively. Every style
 * function calls its color function again, so the theme is read anew each time. Only the
 * decorations differ between sizes, so the colors are the same for small, default and large
 * buttons.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.theme
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Large size of the primary style; primaryButtonStyle and smallPrimaryButtonStyle pair the same
 * colors with buttonDecorations and smallButtonDecorations.
 */
@Composable
fun ElnoviaContext.largePrimaryButtonStyle(): ButtonStyle {
  return ButtonStyle(largeButtonDecorations, primaryButtonColors())
}

/**
 * Every slot is read from the theme at call time. buttonColors later picks background, foreground,
 * hint and border by state, and focusedOuterBorder feeds the focus ring in every state.
 */
@Composable
fun ElnoviaContext.primaryButtonColors(): ButtonColors {
  // Several slots share one key: all four textHint slots read primaryButtonTextHint, and
  // disabledHintText reads primaryButtonTextDisabled. Changing either key changes every slot
  // that shares it.
  return ButtonColors(
      background = theme[ThemeKeys.primaryButtonBackgroundDefault],
      backgroundHovered = theme[ThemeKeys.primaryButtonBackgroundHovered],
      backgroundPressed = theme[ThemeKeys.primaryButtonBackgroundPressed],

      foreground = theme[ThemeKeys.primaryButtonTextDefault],
      foregroundHovered = theme[ThemeKeys.primaryButtonTextHovered],
      foregroundPressed = theme[ThemeKeys.primaryButtonTextPressed],
      hintText = theme[ThemeKeys.primaryButtonTextHint],
      hintTextHovered = theme[ThemeKeys.primaryButtonTextHint],
      hintTextPressed = theme[ThemeKeys.primaryButtonTextHint],

      border = theme[ThemeKeys.primaryButtonBorderDefault],
      borderHovered = theme[ThemeKeys.primaryButtonBorderHovered],
      borderPressed = theme[ThemeKeys.primaryButtonBorderPressed],

      disabledBackground = theme[ThemeKeys.primaryButtonBackgroundDisabled],
      disabledForeground = theme[ThemeKeys.primaryButtonTextDisabled],
      disabledHintText = theme[ThemeKeys.primaryButtonTextDisabled],
      disabledBorder = theme[ThemeKeys.primaryButtonBorderDisabled],
      textHintFourth = theme[ThemeKeys.primaryButtonTextHint],

      focusedBorder = theme[ThemeKeys.primaryButtonFocusBorder],
      focusedOuterBorder = theme[ThemeKeys.primaryButtonFocusOutline],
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

/**
 * Same accept colors with the small decorations; only the sizing differs from acceptButtonStyle.
 */
@Composable
fun ElnoviaContext.smallAcceptButtonStyle(): ButtonStyle {
  return ButtonStyle(smallButtonDecorations, acceptButtonColors())
}

/**
 * Same accept colors with the large decorations, the same ones the large primary style uses.
 */
@Composable
fun ElnoviaContext.largeAcceptButtonStyle(): ButtonStyle {
  return ButtonStyle(largeButtonDecorations, acceptButtonColors())
}

// Accept buttons take their colors from the positive button theme keys.
@Composable
fun ElnoviaContext.acceptButtonColors(): ButtonColors {
  // Mirrors primaryButtonColors slot for slot, including the shared hint and disabled-text keys.
  return ButtonColors(
      background = theme[ThemeKeys.positiveButtonBackgroundDefault],
      backgroundHovered = theme[ThemeKeys.positiveButtonBackgroundHovered],
      backgroundPressed = theme[ThemeKeys.positiveButtonBackgroundPressed],

      foreground = theme[ThemeKeys.positiveButtonTextDefault],
      foregroundHovered = theme[ThemeKeys.positiveButtonTextHovered],
      foregroundPressed = theme[ThemeKeys.positiveButtonTextPressed],
      hintText = theme[ThemeKeys.positiveButtonTextHint],
      hintTextHovered = theme[ThemeKeys.positiveButtonTextHint],
      hintTextPressed = theme[ThemeKeys.positiveButtonTextHint],

      border = theme[ThemeKeys.positiveButtonBorderDefault],
      borderHovered = theme[ThemeKeys.positiveButtonBorderHovered],
      borderPressed = theme[ThemeKeys.positiveButtonBorderPressed],

      disabledBackground = theme[ThemeKeys.positiveButtonBackgroundDisabled],
      disabledForeground = theme[ThemeKeys.positiveButtonTextDisabled],
      disabledHintText = theme[ThemeKeys.positiveButtonTextDisabled],
      disabledBorder = theme[ThemeKeys.positiveButtonBorderDisabled],
      textHintFourth = theme[ThemeKeys.positiveButtonTextHint],

      focusedBorder = theme[ThemeKeys.positiveButtonFocusBorder],
      focusedOuterBorder = theme[ThemeKeys.positiveButtonFocusOutline],
      separatorDefault = theme[ThemeKeys.positiveButtonSeparatorDefault],
      separatorDisabled = theme[ThemeKeys.positiveButtonSeparatorDisabled]
  )
}
