/*
 * Defines preset button composables as extension functions on ElnoviaContext, each of which
 * forwards its arguments to the general Button or ToggleButton and fixes the style from a matching
 * style function. Nothing is stored between calls, so each style is resolved anew on every
 * composition. The plain and dangerous variants expose the same parameters and default the loading
 * label to an ellipsis-terminated "Loading". The two ghost buttons that accept a style use a
 * caller's style in place of the default. The toggle variants require a selected flag and expose
 * no loading state.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fleet.compose.theme.ThemeKey
import elnovia.ElnoviaContext
import elnovia.ui.events.HandlerScope
import org.jetbrains.annotations.Nls

/**
 * Every argument passes straight through, so this preset and the general Button differ only in
 * SmallWarningButtonStyle().
 */
@Composable
fun ElnoviaContext.SmallWarningButton(
	modifier: Modifier = Modifier,
	@Nls(capitalization = Nls.Capitalization.Title) text: String,
	iconKey: ThemeKey<String>? = null,
	iconSide: IconSide = IconSide.Left,
	hintText: String? = null,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier,
		text = text,
		iconKey = iconKey,
		iconSide = iconSide,
		style = SmallWarningButtonStyle(),
		enabled = enabled,
		hintText = hintText,
		isLoading = isLoading,
		loadingText = loadingText,
		onClick = onClick
	)

/**
 * Apart from the style, this matches SmallWarningButton, so a new shared parameter must be added
 * to each preset by hand.
 */
@Composable
fun ElnoviaContext.DangerousButton(
	modifier: Modifier = Modifier,
	@Nls(capitalization = Nls.Capitalization.Title) text: String,
	iconKey: ThemeKey<String>? = null,
	iconSide: IconSide = IconSide.Left,
	hintText: String? = null,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier,
		text = text,
		iconKey = iconKey,
		iconSide = iconSide,
		style = dangerousButtonStyle(),
		enabled = enabled,
		hintText = hintText,
		isLoading = isLoading,
		loadingText = loadingText,
		onClick = onClick
	)

/**
 * Identical to DangerousButton except that largeDangerousButtonStyle() supplies the style.
 */
@Composable
fun ElnoviaContext.LargeDangerousButton(
	modifier: Modifier = Modifier,
	@Nls(capitalization = Nls.Capitalization.Title) text: String,
	iconKey: ThemeKey<String>? = null,
	iconSide: IconSide = IconSide.Left,
	hintText: String? = null,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier,
		text = text,
		iconKey = iconKey,
		iconSide = iconSide,
		style = largeDangerousButtonStyle(),
		enabled = enabled,
		hintText = hintText,
		isLoading = isLoading,
		loadingText = loadingText,
		onClick = onClick
	)

/**
 * Identical to DangerousButton except that smallDangerousButtonStyle() supplies the style.
 */
@Composable
fun ElnoviaContext.SmallDangerousButton(
	modifier: Modifier = Modifier,
	@Nls(capitalization = Nls.Capitalization.Title) text: String,
	iconKey: ThemeKey<String>? = null,
	iconSide: IconSide = IconSide.Left,
	hintText: String? = null,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier,
		text = text,
		iconKey = iconKey,
		iconSide = iconSide,
		style = smallDangerousButtonStyle(),
		enabled = enabled,
		hintText = hintText,
		isLoading = isLoading,
		loadingText = loadingText,
		onClick = onClick
	)

/**
 * The inner call resolves to a different ToggleButton overload, because this signature has no
 * style parameter to match the named style argument. It exposes no modifier, so callers cannot
 * size or place this toggle.
 */
@Composable
fun ElnoviaContext.ToggleButton(
	@Nls(capitalization = Nls.Capitalization.Title) text: String,
	selected: Boolean,
	iconKey: ThemeKey<String>? = null,
	iconSide: IconSide = IconSide.Left,
	hintText: String? = null,
	enabled: Boolean = true,
	onClick: HandlerScope.() -> Unit
) =
	ToggleButton(
		text = text,
		iconKey = iconKey,
		iconSide = iconSide,
		hintText = hintText,
		style = toggleButtonStyle(),
		selected = selected,
		enabled = enabled,
		onClick = onClick
	)

/**
 * Both iconKey and text may be null, so icon-only and text-only ghost buttons come from the same
 * function. It exposes no hintText or iconSide, so the wider Button's own defaults apply to those.
 */
@Composable
fun ElnoviaContext.GhostButton(
	iconKey: ThemeKey<String>? = null,
	@Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	style: ButtonStyle? = null,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier = modifier,
		text = text,
		iconKey = iconKey,
		style =
			style
				// Only the default style is adjusted, and only while the button is enabled.
				?: ghostButtonStyle().let {
					// An enabled button gets a copy of the default ghost style whose
					// icon palette is emptied.
					if (enabled) {
						// Only decorations.iconPalette is replaced; copy keeps every other field
						// of the default style and its decorations.
						it.copy(
							decorations = it.decorations.copy(iconPalette = emptyMap())
						)
					} else {
						// A disabled button keeps the default style unchanged, so its
						// icon palette still applies.
						it
					}
				},
		isLoading = isLoading,
		loadingText = loadingText,
		enabled = enabled,
		onClick = onClick
	)

/**
 * The style is fixed and cannot be overridden, and no enabled-dependent palette change happens
 * here, unlike GhostButton.
 */
@Composable
fun ElnoviaContext.DimmedGhostButton(
	iconKey: ThemeKey<String>? = null,
	@Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier = modifier,
		text = text,
		iconKey = iconKey,
		style = dimmedGhostButtonStyle(),
		enabled = enabled,
		isLoading = isLoading,
		loadingText = loadingText,
		onClick = onClick
	)

/**
 * The caller must supply selected on every call and hold the toggled state, since nothing here
 * remembers it.
 */
@Composable
fun ElnoviaContext.GhostToggleButton(
	selected: Boolean,
	modifier: Modifier = Modifier,
	iconKey: ThemeKey<String>? = null,
	@Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
	enabled: Boolean = true,
	onClick: HandlerScope.() -> Unit
) =
	ToggleButton(
		modifier = modifier,
		text = text,
		iconKey = iconKey,
		selected = selected,
		style = ghostToggleButtonStyle(),
		enabled = enabled,
		onClick = onClick
	)

/**
 * A supplied style replaces the default, and the fallback largeGhostButtonStyle() is used
 * unchanged whether or not the button is enabled.
 */
@Composable
fun ElnoviaContext.LargeGhostButton(
	iconKey: ThemeKey<String>? = null,
	@Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	style: ButtonStyle? = null,
	isLoading: Boolean = false,
	loadingText: String = "Loading\u2026",
	onClick: HandlerScope.() -> Unit
) =
	Button(
		modifier = modifier,
		text = text,
		iconKey = iconKey,
		style = style ?: largeGhostButtonStyle(),
		isLoading = isLoading,
		loadingText = loadingText,
		enabled = enabled,
		onClick = onClick
	)
