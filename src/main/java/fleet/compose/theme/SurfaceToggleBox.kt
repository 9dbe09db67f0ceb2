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

/**
 * Composable content as a class: a surface-styled Box that toggles checked on click.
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
    private val content: @Composable ElnoviaContext.() -> Unit) : @Composable ElnoviaContext.() -> Unit {
  override fun invoke(contentContext: ElnoviaContext) {
    // A null indication means no press effect is drawn. onCheckedChange receives the negated
    // checked value, and only while enabled.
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
