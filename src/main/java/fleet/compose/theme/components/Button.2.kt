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
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext
import elnovia.ui.components.popupButton
import elnovia.ui.components.rememberPopupExclusivityGroupId

/**
 * Every lateinit decoration below must be assigned before any style function reads it; reading one
 * first throws UninitializedPropertyAccessException.
 */
private lateinit var buttonDecorations: ButtonDecorations

private lateinit var smallButtonDecorations: ButtonDecorations
private lateinit var largeButtonDecorations: ButtonDecorations

private lateinit var pillButtonDecorations: ButtonDecorations

/**
 * Keeps every other field of the given style, fixing only height at 24.dp and 4.dp icon padding on
 * all sides.
 */
context(ElnoviaContext)
@Composable
fun SplitButtonPopupButtonStyle(style: ButtonStyle): ButtonStyle =
  style.run {
    // The popup part of a split button draws no backgrounds of its own
    copy(
      decorations = decorations.copy(
        height = 24.dp,
        iconPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp)
      ),
      colors = colors.copy(
        background = Color.Transparent,
        hoverBackground = Color.Transparent,
        pressedBackground = Color.Transparent,
        selectedBackground = Color.Transparent
      )
    )
  }

context(ElnoviaContext)
@Composable
private fun SimpleMenuButton(
  text: String,
  style: ButtonStyle,
  enabled: Boolean,
  modifier: Modifier = Modifier,
  popupExclusivityGroupId: Int = rememberPopupExclusivityGroupId(),
  popupBuilder: ElnoviaContext.() -> Unit
) {
  // The same style is passed as the secondary button style, so the menu button takes its colors
  // from the caller.
  popupButton(
    popupBuilder = popupBuilder,
    modifier = modifier,
    secondaryButtonStyle = style,
    enabled = enabled,
    popupExclusivityGroupId = popupExclusivityGroupId
  ) { colors, isPopupShown ->
    Row(modifier = Modifier.fillMaxHeight(), verticalAlignment = Alignment.CenterVertically) {
      NText(
        text = text,
        colors = colors.text,
        style = style.decorations.run { UTInterface(if (height != null) 12.sp else 14.sp) }
      )
      Box() {
        // Gets the popup state so the icon can reflect whether the popup is open.
        CroissantPopupIcon(colors, isPopupShown)
      }
    }
  }
}

context(ElnoviaContext)
@Composable
fun AnimatedChevron(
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
        iconId = ThemeKeys.chevronDownIcon,
        iconColor = palette,
        animatedRotation = rotationAngle
      )
    }
  )
}

context(ElnoviaContext)
@Composable
fun largeButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = largeButtonDecorations,
    colors = secondaryButtonColors()
  )

context(ElnoviaContext)
@Composable
fun buttonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = secondaryButtonColors()
  )

context(ElnoviaContext)
@Composable
fun smallButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = smallButtonDecorations,
    colors = secondaryButtonColors()
  )

context(ElnoviaContext)
@Composable
fun pillButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = pillButtonDecorations,
    colors = pillButtonColors()
  )

context(ElnoviaContext)
@Composable
fun PrimarySplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = primaryButtonColors()
      // Split styles keep the base palette and replace only the hover focus glow with a
      // split-specific theme key.
      colors.copy(
        hoverBackgroundFocusGlow = theme[ThemeKeys.primaryButtonSplitFocusBorder]
      )
    }
  )

context(ElnoviaContext)
@Composable
fun SecondarySplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = secondaryButtonColors()
      colors.copy(
        hoverBackgroundFocusGlow = theme[ThemeKeys.secondaryButtonSplitFocusBorder]
      )
    }
  )

context(ElnoviaContext)
@Composable
fun DangerousSplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = dangerousButtonColors()
      colors.copy(
        hoverBackgroundFocusGlow = theme[ThemeKeys.dangerousButtonSplitFocusBorder]
      )
    }
  )

context(ElnoviaContext)
@Composable
fun WarningSplitButtonStyle(): ButtonStyle =
  ButtonStyle(
    decorations = buttonDecorations,
    colors = run {
      val colors = WarningButtonColors()
      colors.copy(
        hoverBackgroundFocusGlow = theme[ThemeKeys.warningButtonSplitFocusBorder]
      )
    }
  )
