/*
 * Backs the selectable Surface overload. Surface provides contentColor as LocalContentColor, then
 * builds a SurfaceSelectableBox and invokes it at once with its own receiver. The box chains
 * surfaceHelper styling and a selectable modifier.
 */
package fleet.compose.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import elnovia.ElnoviaContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.RectangleShape
import fleet.compose.theme.keys.ThemeKeys

/**
 * Holds the selectable Surface's arguments as fixed fields. Surface creates a new instance on each
 * composition.
 */
private class SurfaceSelectableBox(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke?,
    private val selected: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val content: @Composable ElnoviaContext.() -> Unit) : @Composable (ElnoviaContext) -> Unit {
  @Composable override fun invoke(contentContext: ElnoviaContext) {
    // selected is only read here. A click calls onClick but does not flip selected, so the caller
    // must pass a new value to change the shown state. indication = null means no built-in press
    // effect is drawn. propagateMinConstraints passes the Box's minimum size to its content.
    contentContext.Box(
        modifier = modifier
            .surfaceHelper(shape, color, border)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = onClick),
        propagateMinConstraints = true,
        content = { content() })
  }
}

/**
 * A surface-styled box that shows selected and reports clicks through onClick while enabled.
 */
@Composable
fun ElnoviaContext.Surface(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = theme[ThemeKeys.backgroundPrimary],
    contentColor: Color = LocalContentColor.current,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ElnoviaContext.() -> Unit,
) {
  // Content and anything inside it that reads LocalContentColor sees contentColor.
  CompositionLocalProvider(LocalContentColor provides contentColor) {
    // Invoked with the Surface receiver as contentContext.
    SurfaceSelectableBox(modifier, shape, color, border, selected, interactionSource, enabled, onClick, content)(this)
  }
}
