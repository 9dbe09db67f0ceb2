package elnovia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import elnovia.ElnoviaContext
import elnovia.LocalElnoviaContext
import elnovia.ui.core.FadeOptions
import elnovia.ui.core.ScrollDirection
import elnovia.ui.core.ScrollState
import elnovia.ui.core.scrollCore

/** The scroll bar thickness when the caller gives none. */
private val DefaultScrollBarThickness = 6.dp

/** The thumb colour: half-transparent grey, visible on light and dark backgrounds. */
private val ScrollBarThumbColor = Color(0x80808080)

/**
 * A scroll container: [content] scrolls along [scrollDirection] at the position [scrollState] holds, with a scroll
 * bar [scrollBarThickness] thick along the far edge while the content overflows.
 */
@Composable
fun ElnoviaContext.scroll(
  scrollDirection: ScrollDirection,
  scrollState: MutableState<ScrollState>,
  scrollBarThickness: Dp = DefaultScrollBarThickness,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  androidx.compose.foundation.layout.Box(Modifier.scrollBar(scrollDirection, scrollState, scrollBarThickness), propagateMinConstraints = true) {
    scrollCore(scrollDirection, scrollState, FadeOptions(), content)
  }
}

/**
 * A scroll container in the context of the nearest root or boundary, for callers that have no context.
 */
@Composable
fun scroll(
  direction: ScrollDirection,
  state: MutableState<ScrollState>,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  LocalElnoviaContext.current.scroll(scrollDirection = direction, scrollState = state, content = content)
}

/**
 * Draws the thumb over the content: its length is the visible share of the content, its place the position.
 */
private fun Modifier.scrollBar(direction: ScrollDirection, state: MutableState<ScrollState>, thickness: Dp): Modifier =
  drawWithContent {
    drawContent()
    val scroll = state.value
    val horizontal = direction == ScrollDirection.HORIZONTAL
    val limit = (if (horizontal) scroll.limit.x else scroll.limit.y).toPx()
    if (limit <= 0f || limit.isInfinite()) return@drawWithContent
    val extent = if (horizontal) size.width else size.height
    val position = (if (horizontal) scroll.position.x else scroll.position.y).toPx()
    val length = extent * extent / (extent + limit)
    val offset = (extent - length) * (position / limit)
    val thick = thickness.toPx()
    val (topLeft, barSize) = if (horizontal) {
      Offset(offset, size.height - thick) to Size(length, thick)
    } else {
      Offset(size.width - thick, offset) to Size(thick, length)
    }
    drawRoundRect(ScrollBarThumbColor, topLeft, barSize, CornerRadius(thick / 2))
  }
