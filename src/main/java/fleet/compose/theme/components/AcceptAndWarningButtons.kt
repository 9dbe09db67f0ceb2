/*
 * Draws the accept and warning button variants, plus a deprecated round ghost button. The five
 * named buttons forward every argument unchanged to the style-taking Button and differ only in the
 * style they fix. RoundGhostButton draws its own button instead. It hands onClick and enabled to
 * buttonInteractivity, which supplies a ButtonState and FocusState. buttonColors turns those into
 * concrete colors, and the style's decorations decide whether a focus ring and a bordered surface
 * are drawn. Every visible color except the focus ring is multiplied by alpha.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.unit.Dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.graphics.applyAlpha
import fleet.compose.theme.surface
import elnovia.ElnoviaContext
import elnovia.ui.events.HandlerScope
import org.jetbrains.annotations.Nls

/**
 * @param alpha Transparency multiplier for the button's colors, must be within 0..1.
 * @param enabled if button should be enabled
 */
@Deprecated("Round ghost button is obsolete, use ghost buttons instead")
@Composable
fun ElnoviaContext.RoundGhostButton(
  iconKey: ThemeKey<String>,
  alpha: Float = 1f,
  diameter: Dp,
  style: ButtonStyle,
  enabled: Boolean = true,
  onClick: (HandlerScope) -> Unit,
) {
  // Throws IllegalArgumentException when alpha is outside 0..1; NaN also fails, because a NaN is
  // never inside the range.
  require(alpha in 0.0f..1f)
  // The lambda receives the hover, press and focus state that buttonInteractivity keeps in Compose
  // state. A hover or press therefore recomposes this body, and buttonColors picks new colors for
  // the new state.
  buttonInteractivity(
    onClick = onClick,
    enabled = enabled,
  ) { buttonState: ButtonState, focusState: FocusState? ->
    val colors = buttonColors(buttonState = buttonState, focusState = focusState, colors = style.colors)
    // Decorations come from the style alone, not from the state, so the focus ring flag and border
    // thickness are the same whether the button is idle, hovered, pressed or disabled.
    val decorations = style.decorations
    // Half the diameter as the corner radius makes the shape a full circle: a 24.dp diameter gives
    // 12.dp corners.
    val shape = RoundedCornerShape(diameter / 2)
    // Null when the style has no border thickness. The border colour is faded by the same alpha as
    // the rest of the button.
    val border = decorations.borderThickness?.let {
      BorderStroke(
        it,
        colors.border.applyAlpha(alpha),
      )
    }
    // The focus ring is applied before the surface, then the size is fixed to a
    // diameter-by-diameter square. fillMaxSize follows size, so it can only fill that square and
    // never grows the button past the diameter.
    Box(
      modifier = Modifier
        .let {
          // A null focus state counts as unfocused. The focus ring colour is not faded by alpha.
          if (decorations.focusRing) it.focusRing(
            focused = focusState?.isFocused ?: false,
            shape = shape,
            color = colors.focusRing,
          )
          else it
        }
        // the surface is only drawn when the style defines a border
        .let {
          // A style with no border thickness therefore gets no background in any state, including
          // hover and press. Only the icon color and the focus ring change.
          if (border != null) it.surface(
            background = colors.background.applyAlpha(alpha),
            border = border,
            shape = shape,
          )
          else it
        }
        .size(diameter, diameter)
        .fillMaxSize(),
      contentAlignment = Alignment.Center
    ) {
      // The icon is tinted with the text colour, faded by alpha like the background and border.
      Icon(
        iconKey,
        iconPalette = mapOf("icon" to colors.foreground.applyAlpha(alpha))
      )
    }
  }
}


/**
 * Thin wrapper that passes every argument unchanged to Button and only picks the large accept
 * style.
 */
@Composable
fun ElnoviaContext.LargeAcceptButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: (HandlerScope) -> Unit
) {
  // This call takes onClick as (HandlerScope) -> Unit, while the buttons in the default file take
  // HandlerScope.() -> Unit. Kotlin treats the two function types as interchangeable, so the
  // handler passes through without wrapping.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = largeAcceptButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Same as LargeAcceptButton, but with the regular accept style.
 */
@Composable
fun ElnoviaContext.AcceptButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: (HandlerScope) -> Unit
) {
  // Only the style differs from LargeAcceptButton, so icon, hint and loading behave the same.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = acceptButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Same as LargeAcceptButton, but with the small accept style.
 */
@Composable
fun ElnoviaContext.SmallAcceptButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: (HandlerScope) -> Unit
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = smallAcceptButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Same pass-through as the accept buttons, using the large warning style.
 */
@Composable
fun ElnoviaContext.LargeWarningButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: (HandlerScope) -> Unit
) {
  // The warning wrappers share every parameter and default with the accept ones. A new parameter
  // or a changed default has to be added to all five.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = LargeWarningButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Same pass-through as the accept buttons, using the regular warning style.
 */
@Composable
fun ElnoviaContext.WarningButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: (HandlerScope) -> Unit
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = WarningButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}
