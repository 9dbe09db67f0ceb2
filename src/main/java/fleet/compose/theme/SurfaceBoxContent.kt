package fleet.compose.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import elnovia.ClosureContext
import elnovia.ElnoviaContext

/**
 * Composable content as a class: a surface-styled Box whose whole area is clickable.
 */
private class SurfaceBoxContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke?,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val content: @Composable ElnoviaContext.() -> Unit,
    private val onClick: ClosureContext.() -> Unit) : @Composable ElnoviaContext.() -> Unit {
  /**
   * onClick runs with ClosureContext as its receiver. It runs only while enabled is true.
   */
  override fun invoke(contentContext: ElnoviaContext) {
    // A null indication means clickable draws no press effect. propagateMinConstraints passes the
    // Box minimum size on to content.
    contentContext.Box(
        modifier = modifier
            .surfaceHelper(shape, color, border)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = {
                  ClosureContext.onClick()
                }),
        propagateMinConstraints = true,
        content = { content() })
  }
}
