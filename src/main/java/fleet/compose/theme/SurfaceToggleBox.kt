/*
 * Backs the checkable Surface overload. Surface provides contentColor as LocalContentColor, then
 * builds a SurfaceToggleBox and invokes it at once with its own receiver. The box chains
 * surfaceHelper styling and a toggleable modifier that reports clicks through onCheckedChange.
 */
package fleet.compose.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.selection.toggleable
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
 * Holds the checkable Surface's arguments as fixed fields. Surface creates a new instance on each
 * composition.
 */
private class SurfaceToggleBox(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke?,
    private val checked: Boolean,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val content: @Composable ElnoviaContext.() -> Unit) : @Composable (ElnoviaContext) -> Unit {
  @Composable override fun invoke(contentContext: ElnoviaContext) {
    // checked is only read. If checked is false, a click calls onCheckedChange(true), but the box
    // shows checked only once the caller recomposes with checked = true. Nothing happens while
    // enabled is false. indication = null leaves press feedback to whoever observes
    // interactionSource. propagateMinConstraints passes the Box's minimum size down to its
    // content.
    contentContext.Box(
        modifier = modifier
            .surfaceHelper(shape, color, border)
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onValueChange = onCheckedChange,
            ),
        propagateMinConstraints = true,
        content = { content() }
    )
  }
}

/**
 * A surface-styled box that passes the negated checked value to onCheckedChange on click, while
 * enabled.
 */
@Composable
fun ElnoviaContext.Surface(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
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
    SurfaceToggleBox(modifier, shape, color, border, checked, interactionSource, enabled, onCheckedChange, content)(this)
  }
}
