/*
 * Defines the ButtonStyle factories and a chevron menu button. The three plain sizes pair large,
 * regular or small decorations with the secondary palette, and the pill style has its own
 * decorations and palette. The four split styles all use the regular buttonDecorations. Each takes
 * a base palette and replaces only focusedOuterBorder with a split-specific theme key.
 * SplitButtonPopupButtonStyle derives the popup half of a split button from any style.
 * SimpleMenuButton and AnimatedChevron draw a text label with a chevron that turns while its popup
 * is open.
 */
package fleet.compose.theme.components

import androidx.compose.animation.core.EaseOutExpo
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fleet.compose.theme.theme
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext
import elnovia.ui.components.popupButton
import elnovia.ui.components.rememberPopupExclusivityGroupId

/**
 * Keeps every other field of the given style, fixing only height at 24.dp and 4.dp icon padding on
 * all sides.
 */
@Composable
fun ElnoviaContext.SplitButtonPopupButtonStyle(style: ButtonStyle): ButtonStyle =
  style.run {
    // The popup part of a split button draws no backgrounds of its own
    copy(
      decorations = decorations.copy(
        height = 24.dp,
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp)
      ),
      colors = colors.copy(
        background = Color.Transparent,
        backgroundHovered = Color.Transparent,
        backgroundPressed = Color.Transparent,
      )
    )
  }

/**
 * The default group id is remembered, so it stays the same across recompositions of this call.
 * Callers can pass one id to several buttons to put them in the same group.
 */
@Composable
internal fun ElnoviaContext.SimpleMenuButton(
  text: String,
  style: ButtonStyle,
  enabled: Boolean,
  modifier: Modifier = Modifier,
  popupExclusivityGroupId: Int = rememberPopupExclusivityGroupId(),
  popupBuilder: @Composable ElnoviaContext.() -> Unit
) {
  // The same style is passed as the secondary button style, so the menu button takes its colors
  // from the caller.
  popupButton(
    popupBuilder = popupBuilder,
    modifier = modifier,
    buttonStyle = style,
    enabled = enabled,
    popupExclusivityGroupId = popupExclusivityGroupId
  ) { colors, isPopupShown ->
    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
      // colors comes from popupButton, not straight from style. The label and the chevron
      // therefore share whatever foreground color it resolves for the current state.
      UiText(
        text = text,
        color = colors.foreground,
        style = TextStyleKeys.small
      )
      Box() {
        // Gets the popup state so the icon can reflect whether the popup is open.
        CroissantPopupIcon(colors, isPopupShown)
      }
    }
  }
}

/**
 * rotationAngle is a State, and it is passed to Icon as the State rather than its Float value, so
 * the current angle is read inside Icon on each animation frame.
 */
@Composable
fun ElnoviaContext.AnimatedChevron(
  modifier: Modifier = Modifier,
  isOpened: Boolean,
  palette: Map<String, Color>? = null
) {
  // Turns the chevron from 0 to 180 degrees when opened and back when closed, over 120 ms with
  // EaseOutExpo.
  val rotationAngle = animateFloatAsState(
    targetValue = if (isOpened) 180f else 0f,
    animationSpec = tween(120, easing = EaseOutExpo)
  )

  Box(
    modifier = modifier,
    content = {
      Icon(
        icon = ThemeKeys.chevronDownIcon,
        iconPalette = palette,
        rotation = rotationAngle
      )
    }
  )
}

/**
 * The three plain sizes differ only in decorations and all use secondaryButtonColors, so a plain
 * button looks like a secondary one at large, regular or small size.
 */
@Composable
fun ElnoviaContext.largeButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = largeButtonDecorations,
    colors = secondaryButtonColors()
  )

@Composable
fun ElnoviaContext.buttonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = secondaryButtonColors()
  )

@Composable
fun ElnoviaContext.smallButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = smallButtonDecorations,
    colors = secondaryButtonColors()
  )

@Composable
fun ElnoviaContext.pillButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = pillButtonDecorations,
    colors = pillButtonColors()
  )

/**
 * Split styles use the regular buttonDecorations whatever size the caller wants. copy keeps every
 * other slot equal to the primary palette, so a split button matches a primary button except for
 * that one border color.
 */
@Composable
fun ElnoviaContext.PrimarySplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = primaryButtonColors()
      // Split styles keep the base palette and replace only the hover focus glow with a
      // split-specific theme key.
      colors.copy(
        focusedOuterBorder = theme[ThemeKeys.primaryButtonSplitFocusBorder]
      )
    }
  )

@Composable
fun ElnoviaContext.SecondarySplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = secondaryButtonColors()
      colors.copy(
        focusedOuterBorder = theme[ThemeKeys.secondaryButtonSplitFocusBorder]
      )
    }
  )

@Composable
fun ElnoviaContext.DangerousSplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = dangerousButtonColors()
      colors.copy(
        focusedOuterBorder = theme[ThemeKeys.dangerousButtonSplitFocusBorder]
      )
    }
  )

/**
 * Same pattern as the other split styles, with the warning palette and the warning split focus
 * key.
 */
@Composable
fun ElnoviaContext.WarningSplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = WarningButtonColors()
      colors.copy(
        focusedOuterBorder = theme[ThemeKeys.warningButtonSplitFocusBorder]
      )
    }
  )
