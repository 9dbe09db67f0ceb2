/*
 * Provides toggle buttons, a menu button and a menu-based split button, built on lower-level
 * button pieces. Both content overloads of ToggleButton forward to the contentBuilder overload,
 * which wraps buttonInteractivity. That overload picks the selected or unselected palette,
 * resolves it against the current button and focus state, draws the decoration in a Box, and hands
 * the resolved colours to the content. The caller owns the selection and must pass the new value
 * back after onClick. MenuButton and SplitButton both build a Menu from menuActions as popup
 * content. SplitButton delegates to the general SplitButton with a remembered exclusivity group
 * id.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fleet.compose.theme.Analytics
import fleet.compose.theme.ThemeKey
import elnovia.ElnoviaContext
import elnovia.ui.components.rememberPopupExclusivityGroupId
import elnovia.ui.events.HandlerScope
import org.jetbrains.annotations.Nls

/**
 * In this overload `iconKey` is required and `text` is optional, for icon-only toggles. The
 * overload below requires `text` (it may be null) and makes the icon optional.
 */
@Composable
fun ElnoviaContext.ToggleButton(
    iconKey: ThemeKey<String>,
    modifier: Modifier = Modifier,
    @Nls(capitalization = Nls.Capitalization.Title) text: String? = null,
    iconSide: IconSide = IconSide.Left,
    hintText: String? = null,
    style: ToggleButtonStyle = toggleButtonStyle(),
    selected: Boolean,
    enabled: Boolean = true,
    analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.ToggleButton, null),
    onClick: HandlerScope.() -> Unit,
) {
    // When selected, the hint is drawn in the foreground color so it stays readable on the
    // selected background. When unselected it uses the dimmer hint color.
    ToggleButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        style = style,
        enabled = enabled,
        analyticsMetadata = analyticsMetadata,
    ) { colors ->
        SimpleButtonContent(
            text = text,
            textStyle = style.decorations.textStyle,
            fontFeatures = style.decorations.fontFeatures,
            iconKey = iconKey,
            iconSide = iconSide,
            hintText = hintText,
            iconSize = style.decorations.iconSize,
            alignment = style.decorations.alignment,
            iconPalette = style.decorations.iconPalette,
            textColor = colors.foreground,
            hintTextColor = if (selected) colors.foreground else colors.hintText
        )
    }
}

/**
 * Toggle Button
 *
 * Note that this component does not manage selected state.
 * Instead, you must provide current selected state to the [selected] param.
 */
@Composable
fun ElnoviaContext.ToggleButton(
    @Nls(capitalization = Nls.Capitalization.Title) text: String?,
    modifier: Modifier = Modifier,
    iconKey: ThemeKey<String>? = null,
    iconSide: IconSide = IconSide.Left,
    hintText: String? = null,
    style: ToggleButtonStyle = toggleButtonStyle(),
    selected: Boolean,
    enabled: Boolean = true,
    analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.ToggleButton, null),
    onClick: HandlerScope.() -> Unit,
) {
    // This body matches the icon-first overload; the two differ only in which of text and iconKey
    // may be omitted. Both pass the same decoration fields and the same hint-colour rule to
    // SimpleButtonContent, so a change to one body must be repeated in the other to keep icon-only
    // and text toggles looking alike. Here iconKey may be null, which leaves the content as text
    // only. text is still a required argument, although a null value is accepted.
    ToggleButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        style = style,
        enabled = enabled,
        analyticsMetadata = analyticsMetadata,
    ) { colors ->
        SimpleButtonContent(
            text = text,
            textStyle = style.decorations.textStyle,
            fontFeatures = style.decorations.fontFeatures,
            iconKey = iconKey,
            iconSide = iconSide,
            hintText = hintText,
            iconSize = style.decorations.iconSize,
            alignment = style.decorations.alignment,
            iconPalette = style.decorations.iconPalette,
            textColor = colors.foreground,
            hintTextColor = if (selected) colors.foreground else colors.hintText
        )
    }
}

/**
 * Toggle Button
 *
 * @param selected whether the button should show as selected or not
 * @param contentBuilder build the content within the button
 */
@Composable
fun ElnoviaContext.ToggleButton(
    selected: Boolean,
    onClick: HandlerScope.() -> Unit,
    modifier: Modifier = Modifier,
    style: ToggleButtonStyle = toggleButtonStyle(),
    enabled: Boolean = true,
    analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.ToggleButton, null),
    contentBuilder: @Composable ElnoviaContext.(Colors) -> Unit,
) {
    // This component stores no selection, so the caller must pass the new `selected` value after
    // `onClick` runs. `selected` only picks the palette, and `buttonColors` then resolves it
    // against the current button and focus state.
    buttonInteractivity(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        analyticsMetadata = analyticsMetadata
    ) { buttonState, focusState ->
        val colors = buttonColors(
            buttonState = buttonState,
            focusState = focusState,
            colors = if (selected) style.selectedColors else style.unselectedColors
        )

        // Decoration starts from a fresh `Modifier` because the caller's `modifier` is already
        // applied by `buttonInteractivity`. Applying it here too would apply it twice.
        Box(
            modifier = Modifier.buttonDecoration(
                decorations = style.decorations,
                focusState = focusState,
                colors = colors
            ),
            propagateMinConstraints = true,
        ) {
            // Content receives the state-resolved colors, so text and icons follow the same hover,
            // focus and selection changes as the background.
            contentBuilder(colors)
        }
    }
}

/**
 * Button that shows a [Menu] when clicked
 */
@Composable
fun ElnoviaContext.MenuButton(
    text: String,
    style: ButtonStyle = buttonStyle(),
    enabled: Boolean = true,
    menuActions: List<MenuItem>,
) = SimpleMenuButton(
    text = text,
    style = style,
    enabled = enabled,
) {
    // MenuButton takes no onClick of its own. Its only content here is a Menu built from
    // menuActions, which is handed to SimpleMenuButton as its popup content. The list is passed
    // through unchanged.
    Menu(menuActions = menuActions)
}

/**
 * Split button
 * Shows a button and dropdown which are separated
 * Clicking the main button will perform its action
 * Clicking the dropdown will open a [Menu] with the given `menuActions`
 */
@Composable
fun ElnoviaContext.SplitButton(
    text: String,
    enabled: Boolean = true,
    menuActions: List<MenuItem>,
    style: ButtonStyle = SecondarySplitButtonStyle(),
    popupExclusivityGroupId: Int = rememberPopupExclusivityGroupId(),
    onClick: HandlerScope.() -> Unit,
) {
    // The default group id is remembered per call site. Pass a shared id to tie this dropdown to
    // other popups in the same exclusivity group.
    SplitButton(
        text = text,
        style = style,
        enabled = enabled,
        onClick = onClick,
        popupBuilder = {
            Menu(menuActions = menuActions)
        },
        popupExclusivityGroupId = popupExclusivityGroupId,
    )
}
