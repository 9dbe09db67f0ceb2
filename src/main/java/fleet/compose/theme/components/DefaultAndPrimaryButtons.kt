/*
 * Provides Button, LargeButton and SmallButton in the secondary palette, and PrimaryButton,
 * SmallPrimaryButton and LargePrimaryButton in the primary palette. Each forwards its arguments
 * unchanged to the Button overload that takes a style. The fixed style chooses the size through
 * its decorations and the palette through its colors. The click handler is a HandlerScope receiver
 * lambda and reaches buttonInteractivity through that overload.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.keys.TextStyleKeys
import elnovia.ElnoviaContext
import elnovia.ui.events.HandlerScope

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.Nls.Capitalization.Title

// BUTTONS API

@Composable
fun ElnoviaContext.PrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // The primary variants differ from the plain ones only by style, not by any decoration set in
  // this file.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = primaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

/**
 * The call inside has a style argument that this function lacks, so it resolves to another Button
 * overload and does not recurse. All six public buttons repeat the same parameters and defaults
 * and differ only in the style they pass, so a new parameter or a changed default has to be added
 * to each.
 */
@Composable
fun ElnoviaContext.Button(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // buttonStyle pairs buttonDecorations with secondaryButtonColors, so the default button looks
  // like a secondary button.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = buttonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.LargeButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // largeButtonStyle keeps the secondary palette and only swaps in largeButtonDecorations, so
  // LargeButton differs from Button in size alone.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = largeButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.SmallButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // smallButtonStyle uses smallButtonDecorations with the secondary palette.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = smallButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.SmallPrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // Only the style differs from SmallButton, so text, icon, hint and loading behave the same.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = smallPrimaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.LargePrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // Same forwarding as PrimaryButton, with the large primary style.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = largePrimaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}
