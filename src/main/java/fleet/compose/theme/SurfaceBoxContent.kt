/*
 * Backs the clickable Surface overload. Surface provides contentColor as LocalContentColor, then
 * builds a SurfaceBoxContent from its arguments and invokes it at once with its own receiver.
 * SurfaceBoxContent emits a Box whose modifier chain applies surfaceHelper styling, then click
 * handling.
 */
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.RectangleShape
import fleet.compose.theme.keys.ThemeKeys

/**
 * Carries every Surface argument except contentColor as fixed fields, so Surface makes a new
 * instance on each composition.
 */
private class SurfaceBoxContent(
    private val modifier: Modifier,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke?,
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean,
    private val content: @Composable ElnoviaContext.() -> Unit,
    private val onClick: ClosureContext.() -> Unit) : @Composable (ElnoviaContext) -> Unit {
  @Composable override fun invoke(contentContext: ElnoviaContext) {
    // Styling is applied before clickable in the chain. With indication set to null, clickable
    // draws no press or hover effect of its own, but interactions still reach interactionSource.
    // The click lambda runs onClick with ClosureContext itself as its receiver.
    // propagateMinConstraints passes the Box's minimum size down to its content.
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

/**
 * A surface-styled box whose whole area is clickable while enabled. Hover and press go to
 * interactionSource, and contentColor is provided to content as LocalContentColor.
 */
@Composable
fun ElnoviaContext.Surface(
    onClick: ClosureContext.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = theme[ThemeKeys.backgroundPrimary],
    contentColor: Color = LocalContentColor.current,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ElnoviaContext.() -> Unit,
) {
  // Wrapping the box here means content reads contentColor from LocalContentColor. The default
  // contentColor is whatever value is already in scope, so by default nothing changes.
  CompositionLocalProvider(LocalContentColor provides contentColor) {
    // this, the Surface receiver, becomes contentContext, the receiver on which Box is called.
    SurfaceBoxContent(modifier, shape, color, border, interactionSource, enabled, content, onClick)(this)
  }
}
