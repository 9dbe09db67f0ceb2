/*
 * Builds the ghost button style from theme keys, and derives a popup style and a dimmed style from
 * it by copying only the fields they change. buttonColors then turns a ButtonColors set into the
 * five colors used for one render, chosen by button state and focus. The Button composable feeds
 * that result into both the decoration and the content. Because the variants start from
 * ghostButtonStyle(), its decorations and colors reach all of them.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

@Composable
fun ElnoviaContext.ghostButtonStyle(): ButtonStyle {
  // Only the decorations of defaultColors() are used; its color set is replaced in full by the
  // ButtonColors built below.
  val defColors = defaultColors()
  // Starts from the default decorations, so any field not overridden here follows defaultColors().
  val decorations = defColors.decorations.copy(
    shape = RoundedCornerShape(3.dp),
    borderThickness = Thickness.regular,
    height = 20.dp,
    iconSize = DpSize(20.dp, 20.dp),
    contentPadding = PaddingValues(2.dp, 2.dp),
  )
  // Hint text is tertiary in the active, hovered and pressed states, so it does not react to hover
  // or press.
  val colors = ButtonColors(
    background = theme[ThemeKeys.ghostButtonOffBackgroundDefault],
    backgroundHovered = theme[ThemeKeys.ghostButtonOffBackgroundHovered],
    backgroundPressed = theme[ThemeKeys.ghostButtonOffBackgroundPressed],
    foreground = theme[ThemeKeys.ghostButtonOffTextDefault],
    foregroundHovered = theme[ThemeKeys.ghostButtonOffTextHovered],
    foregroundPressed = theme[ThemeKeys.ghostButtonOffTextPressed],
    hintText = theme[ThemeKeys.textTertiary],
    hintTextHovered = theme[ThemeKeys.textTertiary],
    hintTextPressed = theme[ThemeKeys.textTertiary],
    border = theme[ThemeKeys.ghostButtonOffBorderDefault],
    borderHovered = theme[ThemeKeys.ghostButtonOffBorderHovered],
    borderPressed = theme[ThemeKeys.ghostButtonOffBorderPressed],
    disabledBackground = theme[ThemeKeys.ghostButtonOffBackgroundDisabled],
    disabledForeground = theme[ThemeKeys.ghostButtonOffTextDisabled],
    disabledHintText = theme[ThemeKeys.ghostButtonOffTextDisabled],
    disabledBorder = theme[ThemeKeys.ghostButtonOffBorderDisabled],
    theme[ThemeKeys.textTertiary],
    focusedBorder = theme[ThemeKeys.ghostButtonOffFocusBorder],
    focusedOuterBorder = theme[ThemeKeys.ghostButtonOffFocusOutline],
    separatorDefault = theme[ThemeKeys.secondaryButtonSeparatorDefault],
    separatorDisabled = theme[ThemeKeys.secondaryButtonSeparatorDisabled],
  )
  // With height 20dp and 2dp padding on each side, the content area of a ghost button is 16dp
  // tall.
  val style = ButtonStyle(decorations, colors)
  return style
}

@Composable
fun ElnoviaContext.popupButtonStyle(): ButtonStyle {
  // Only the three foreground colors are replaced. Disabled foreground, borders and decorations
  // stay as in the ghost style.
  val style = ghostButtonStyle()
  val colors = style.colors.copy(
    foreground = theme[ThemeKeys.popupCloseIconDefault],
    foregroundHovered = theme[ThemeKeys.popupCloseIconHovered],
    foregroundPressed = theme[ThemeKeys.popupCloseIconPressed],
  )
  return style.copy(colors = colors)
}

@Composable
fun ElnoviaContext.dimmedGhostButtonStyle(): ButtonStyle {
  // Setting iconPalette makes SimpleButtonContent use this map instead of tinting the icon with
  // the foreground color, so the icon stays tertiary through hover and press.
  val baseStyle = ghostButtonStyle()
  // Only the "icon" color is tinted to tertiary text. The button colors are unchanged from the
  // ghost style.
  return baseStyle.copy(
    decorations = baseStyle.decorations.copy(
      iconPalette = mapOf("icon" to theme[ThemeKeys.textTertiary]),
    )
  )
}

/**
 * Picks one color from each group for the given state. For example, Hovered while focused gives
 * backgroundHovered, foregroundHovered and hintTextHovered, with focusedBorder as the border.
 * focusRing is focusedOuterBorder in every state; the focusRing modifier draws it only while
 * focused.
 */
fun buttonColors(
  buttonState: ButtonState,
  focusState: FocusState?,
  colors: ButtonColors
): Colors {
  // A null focusState counts as unfocused, so callers without focus tracking get the plain state
  // borders.
  val focused = focusState?.isFocused ?: false
  // The when is used as an expression and has no else branch, so adding a ButtonState value needs
  // a new branch here before it will compile.
  return when (buttonState) {
    // Disabled ignores focus: the border is always disabledBorder, even when focused.
    ButtonState.Disabled -> Colors(
      background = colors.disabledBackground,
      foreground = colors.disabledForeground,
      hintText = colors.disabledHintText,
      border = colors.disabledBorder,
      focusRing = colors.focusedOuterBorder,
    )

    // In Active, Hovered and Pressed, focus takes precedence, so the border is focusedBorder
    // whatever the pointer state.
    ButtonState.Active -> Colors(
      background = colors.background,
      foreground = colors.foreground,
      hintText = colors.hintText,
      border = if (focused) colors.focusedBorder else colors.border,
      focusRing = colors.focusedOuterBorder,
    )

    ButtonState.Hovered -> Colors(
      background = colors.backgroundHovered,
      foreground = colors.foregroundHovered,
      hintText = colors.hintTextHovered,
      border = if (focused) colors.focusedBorder else colors.borderHovered,
      focusRing = colors.focusedOuterBorder,
    )

    ButtonState.Pressed -> Colors(
      background = colors.backgroundPressed,
      foreground = colors.foregroundPressed,
      hintText = colors.hintTextPressed,
      border = if (focused) colors.focusedBorder else colors.borderPressed,
      focusRing = colors.focusedOuterBorder,
    )
  }
}
