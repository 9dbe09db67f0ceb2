/*
 * Provides checkbox composables in two-state and tri-state forms, each with a plain-text label
 * overload; all of them end in the TriStateCheckbox that takes labelContent. That function makes
 * the whole row one toggleable target, tracks keyboard focus separately through onFocusChanged,
 * and collects hover and press from the shared interaction source. It then asks CheckboxColors for
 * the border, box, icon, label and focus ring colours, draws the square with an optional
 * checkmark, and provides the label colour through LocalContentColor. The checked state is never
 * stored; it is read again from the caller's arguments on each composition.
 */
package fleet.compose.theme.components.checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

import fleet.compose.foundation.nonFocusable
import fleet.compose.theme.InteractionState
import fleet.compose.theme.LocalContentColor
import fleet.compose.theme.collectInteractionStateAsState
import fleet.compose.theme.surface
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.focusRing
import fleet.compose.theme.keys.ThemeKeys

import elnovia.ElnoviaContext

/**
 * This overload shows the label as plain text in the current content colour.
 */
@Composable
fun ElnoviaContext.Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = with(CheckboxDefaults) { colors() },
    align: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) = Checkbox(
    checked,
    onCheckedChange,
    modifier,
    colors,
    align,
    enabled,
    interactionSource
) {
    // This lambda is composed inside TriStateCheckbox under the colour it provides, so
    // LocalContentColor.current is read there rather than at the call site.
    UiText(
        label,
        color = LocalContentColor.current
    )
}

/**
 * onCheckedChange always receives the opposite of the checked value passed in; the box only
 * changes when the caller recomposes with the new value.
 */
@Composable
fun ElnoviaContext.Checkbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = with(CheckboxDefaults) { colors() },
    align: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    labelContent: (@Composable ElnoviaContext.() -> Unit)? = null
) {
    TriStateCheckbox(
        state = if (checked) CheckboxState.Checked else CheckboxState.Unchecked,
        onClick = { onCheckedChange(!checked) },
        modifier = modifier,
        colors = colors,
        align = align,
        enabled = enabled,
        interactionSource = interactionSource,
        labelContent = labelContent
    )
}

/**
 * onClick takes no value, so the caller chooses the next state; from Partial, for example, it may
 * go to either Checked or Unchecked.
 */
@Composable
fun ElnoviaContext.TriStateCheckbox(
    state: CheckboxState,
    onClick: () -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = with(CheckboxDefaults) { colors() },
    align: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) =
    TriStateCheckbox(
        state,
        onClick,
        modifier,
        colors,
        align,
        enabled,
        interactionSource
    ) {
        UiText(
            label,
            color = LocalContentColor.current
        )
    }

/**
 * The only overload that draws; the other three map their arguments onto it. align sets the
 * vertical alignment of the box and the label within the row.
 */
@Composable
fun ElnoviaContext.TriStateCheckbox(
    state: CheckboxState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: CheckboxColors = with(CheckboxDefaults) { colors() },
    align: Alignment.Vertical = Alignment.CenterVertically,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    labelContent: (@Composable ElnoviaContext.() -> Unit)? = null
) {
    // Partial becomes Indeterminate, so the mixed state is exposed in semantics and not reported
    // as on or off.
    val triState = when (state) {
        CheckboxState.Checked -> ToggleableState.On
        CheckboxState.Unchecked -> ToggleableState.Off
        CheckboxState.Partial -> ToggleableState.Indeterminate
    }

    // Focus is written by the row modifier and read by the content below. It is null until the
    // first focus event, which counts as unfocused.
    val focusState = remember { mutableStateOf<FocusState?>(null) }
    // The toggleable modifier sits on the Row, so clicking the label toggles just as clicking the
    // box does, and the whole row is one click target.
    Row(verticalAlignment = align,
        horizontalArrangement = Arrangement.spacedBy(CheckboxDefaults.contentSpacing),
        modifier = modifier
            .let {
                // Only an enabled checkbox can take keyboard focus. onFocusChanged sits before
                // triStateToggleable, the focus target, so it reports its focus. A disabled one is made
                // non-focusable, so isFocused stays false. Feedback comes from the focus ring and
                // surface colours, which is why triStateToggleable gets no indication.
                if (enabled) it
                    .onFocusChanged { newFocusState ->
                        focusState.value = newFocusState
                    }
                else it.nonFocusable()
            }
            .triStateToggleable(
                state = triState,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Checkbox,
                onClick = onClick
            )
    ) {
        // Collected from the same source that triStateToggleable writes to, so hovering or
        // pressing anywhere in the row, label included, recolours the box.
        val interactionState by interactionSource.collectInteractionStateAsState(enabled = enabled)
        // The focus ring colour depends only on the checkbox state; focusRing decides from
        // isFocused whether it shows.
        val focusColor = with(colors) { focusRingColor(state) }
        val boxColor = with(colors) { boxColor(state, interactionState) }
        val isFocused = focusState.value?.isFocused ?: false
        // The border follows the interaction state, with the keyboard focus folded in
        val borderState = when (interactionState) {
            // Disabled carries no focus flag, so it passes through unchanged.
            InteractionState.Disabled -> InteractionState.Disabled
            is InteractionState.Hovered -> InteractionState.Hovered(focused = isFocused)
            is InteractionState.Idle -> InteractionState.Idle(focused = isFocused)
            is InteractionState.Pressed -> InteractionState.Pressed(focused = isFocused)
        }
        // Only the border sees the state with focus folded in; the box, icon and label colours use
        // the raw interaction state. For example, a hovered checkbox with keyboard focus asks for
        // its border with Hovered(focused = true).
        val borderColor = with(colors) { borderColor(state, borderState) }
        // The outer box stacks the checkmark centred over the padded square.
        Box(
            contentAlignment = Alignment.Center
        ) {
            // Padding comes before size, so the square is exactly CheckboxDefaults.size and the
            // outer box is larger by the padding; focusRing and surface share the square's shape.
            Box(
                Modifier
                    .padding(CheckboxDefaults.boxPadding)
                    .size(CheckboxDefaults.size)
                    .focusRing(
                        focused = isFocused,
                        shape = CheckboxDefaults.shape,
                        color = focusColor
                    )
                    .surface(
                        background = boxColor,
                        borderThickness = Thickness.regular,
                        borderColor = borderColor,
                        shape = CheckboxDefaults.shape
                    )
            )
            // Unchecked draws no icon, only the bordered box.
            val checkmarkIcon = when (state) {
                // Checked and Partial use different theme icons, both tinted by the iconColor
                // worked out below.
                CheckboxState.Checked -> ThemeKeys.checkmarkIcon
                CheckboxState.Partial -> ThemeKeys.partialCheckmarkIcon
                CheckboxState.Unchecked -> null
            }
            checkmarkIcon?.let {
                // The icon colour is only worked out when there is an icon to draw.
                val iconColor = with(colors) { iconColor(state, interactionState) }
                Icon(
                    icon = it,
                    iconPalette = mapOf("icon" to iconColor)
                )
            }
        }
        // With no label the row holds only the box, and no content colour is resolved.
        labelContent?.let {
            val contentColor = with(colors) { contentColor(state, interactionState) }
            // The label reads its colour from LocalContentColor, which is how the text-label
            // overloads follow the checkbox state.
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                // labelContent needs an ElnoviaContext receiver, which the enclosing extension
                // function supplies.
                labelContent()
            }
        }
    }
}
