/*
 * Provides ghost-styled button composables that each pick a size style and pass it to the generic
 * Button or ToggleButton. It also defines the two Button overloads those calls end in. The
 * text-and-icon overload builds a test tag, blocks clicks while loading and renders
 * SimpleButtonContent. It then delegates to the content overload, which gets the button and focus
 * state from buttonInteractivity, turns them into Colors with buttonColors and wraps the content
 * in buttonDecoration. Colors therefore go from state to buttonColors and on to both decoration
 * and content in a single pass.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fleet.compose.theme.Analytics
import fleet.compose.theme.ThemeKey
import elnovia.ElnoviaContext
import elnovia.ui.core.markTestSubtree
import elnovia.ui.events.HandlerScope
import org.jetbrains.annotations.Nls

/**
 * Fixed at 28dp tall with a 16dp content area through largeGhostToggleButtonStyle. It takes no
 * modifier parameter, so callers cannot size or tag it from outside.
 */
@Composable
fun ElnoviaContext.LargeGhostToggleButton(
  iconKey: ThemeKey<String>? = null,
  @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
  selected: Boolean,
  enabled: Boolean = true,
  onClick: HandlerScope.() -> Unit,
) {
  // Only the style is fixed here; every other argument passes through unchanged.
  val style = largeGhostToggleButtonStyle()
  ToggleButton(
    text = text,
    iconKey = iconKey,
    style = style,
    selected = selected,
    enabled = enabled,
    onClick = onClick,
  )
}

@Deprecated(message = "Small ghost button is obsolete, use ghost buttons instead")
@Composable
fun ElnoviaContext.SmallGhostButton(
  @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
  iconKey: ThemeKey<String>? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: HandlerScope.() -> Unit,
) {
  val baseStyle = smallGhostButtonStyle()
  // Enabled buttons drop the palette override from their decorations
  val style = if (enabled) {
    // An empty map is not null, so neither SimpleButtonContent nor Icon falls back to its default
    // palette, and the icon is drawn with an empty palette instead of the text color.
    baseStyle.copy(decorations = baseStyle.decorations.copy(iconPalette = emptyMap()))
  }
  else {
    // Disabled buttons keep the style's own icon palette.
    baseStyle
  }
  // isLoading is passed through, so the text overload of Button turns clicks off and shows
  // loadingText while it is true.
  Button(
    text = text,
    iconKey = iconKey,
    style = style,
    enabled = enabled,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Unlike SmallGhostButton, this toggle keeps the style's icon palette in every state and accepts a
 * modifier.
 */
@Composable
fun ElnoviaContext.SmallGhostToggleButton(
  iconKey: ThemeKey<String>? = null,
  @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
  selected: Boolean,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  onClick: HandlerScope.() -> Unit,
) {
  val style = smallGhostToggleButtonStyle()
  ToggleButton(
    text = text,
    modifier = modifier,
    iconKey = iconKey,
    style = style,
    selected = selected,
    enabled = enabled,
    onClick = onClick,
  )
}

@Deprecated(message = "Tiny ghost button is obsolete, use ghost buttons instead")
@Composable
fun ElnoviaContext.TinyGhostButton(
  iconKey: ThemeKey<String>? = null,
  @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  onClick: HandlerScope.() -> Unit,
) {
  // The tiny style has zero padding, so with the 16dp default icon size the button is 16dp tall.
  val baseStyle = tinyGhostButtonStyle()
  // Enabled buttons drop the palette override from their decorations
  val style = if (enabled) {
    // Same enabled-only empty palette as SmallGhostButton, with the same effect on the icon.
    baseStyle.copy(decorations = baseStyle.decorations.copy(iconPalette = emptyMap()))
  }
  else {
    // Disabled buttons keep the style's own icon palette.
    baseStyle
  }
  Button(
    text = text,
    iconKey = iconKey,
    style = style,
    enabled = enabled,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick,
  )
}

/**
 * Text and icon button. The loading flag and loading text go to the content as well as blocking
 * clicks.
 */
@Composable
fun ElnoviaContext.Button(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  style: ButtonStyle,
  enabled: Boolean = true,
  hintText: String? = null,
  isLoading: Boolean = false,
  loadingText: String = "Loading\u2026",
  analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.Button, null),
  onClick: HandlerScope.() -> Unit,
) {
  // A loading button is passed on as disabled, so it cannot be clicked while loading even when
  // enabled is true. The test tag uses the first non-null of text, icon key name and hint text.
  Button(
    onClick = onClick,
    modifier = modifier.markTestSubtree(text ?: iconKey?.name ?: hintText ?: ""),
    style = style,
    enabled = enabled && !isLoading,
    analyticsMetadata = analyticsMetadata,
  ) { colors ->
    SimpleButtonContent(
      text,
      style.decorations.textStyle,
      style.decorations.fontFeatures,
      iconKey,
      iconSide,
      hintText,
      isLoading,
      loadingText,
      style.decorations.iconSize,
      style.decorations.alignment,
      style.decorations.iconPalette,
      colors.foreground,
      colors.hintText,
    )
  }
}

/**
 * Overload for arbitrary content; the text and icon overload delegates here and draws its content
 * from the style's decorations.
 */
@Composable
fun ElnoviaContext.Button(
  onClick: HandlerScope.() -> Unit,
  modifier: Modifier = Modifier,
  style: ButtonStyle = buttonStyle(),
  enabled: Boolean = true,
  analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.Button, null),
  contentBuilder: @Composable ElnoviaContext.(Colors) -> Unit,
) {
  // Colors come from the current button and focus state and feed both the decoration and the
  // content, so the two change together.
  buttonInteractivity(onClick, modifier, enabled, analyticsMetadata) { buttonState, focusState ->
    val colors = buttonColors(buttonState, focusState, style.colors)
    // This chain starts from a fresh Modifier, not from modifier: the caller's modifier goes to
    // buttonInteractivity, and this box is decorated from the style alone.
    val decorated = Modifier.buttonDecoration(style.decorations, focusState, colors)
    // propagateMinConstraints makes the content at least as large as the minimum size the
    // decorated box receives.
    Box(decorated, propagateMinConstraints = true) {
      // contentBuilder runs inside the padded box, so the content sits within contentPadding and
      // inside the border.
      contentBuilder(colors)
    }
  }
}
