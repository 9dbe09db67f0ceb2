/*
 * Wraps scrollable content in a box that draws its own scroll bar thumb over the content. The
 * scroll bar tracking from ScrollBarContent keeps a state cell moving between idle and moving.
 * That cell drives an animated alpha, which is paired with a fixed grey into the thumb cell. The
 * drawing modifier reads the ScrollState and the thumb cell while drawing, so the thumb's size,
 * place and fade follow the scroll on each redraw.
 */
package elnovia.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.ScrollBarContent
import fleet.compose.theme.components.ScrollBarOptions
import fleet.compose.theme.components.ScrollBarState
import fleet.compose.theme.components.ScrollBarThumbCell
import elnovia.Cell
import elnovia.ElnoviaContext
import elnovia.LocalElnoviaContext
import elnovia.state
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
 * bar [scrollBarThickness] thick along the far edge while the content overflows. The bar shows while the content
 * scrolls and fades out once it goes idle.
 */
@Composable
fun ElnoviaContext.scroll(
  scrollDirection: ScrollDirection,
  scrollState: MutableState<ScrollState>,
  scrollBarThickness: Dp = DefaultScrollBarThickness,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  // Starts idle, so the thumb stays invisible until the first scroll.
  val scrolling = state { ScrollBarState.Idle }
  // The selector picks the axis the bar follows from a two-axis value. The resulting tracking is
  // invoked at once in this context, with scrolling handed in so it can follow the scroll
  // activity.
  ScrollBarContent({ if (scrollDirection == ScrollDirection.HORIZONTAL) it.x else it.y }, scrollState, ScrollBarOptions(), scrolling).invoke(this)
  // Jumps towards 1 while moving and animates back to 0 otherwise, which gives the fade-out once
  // scrolling stops.
  val alpha = animateFloatAsState(if (scrolling.read() == ScrollBarState.Moving) 1f else 0f)
  // The constant colour is wrapped as a State so the thumb cell can pair it with the animated
  // alpha.
  val thumb = ScrollBarThumbCell(rememberUpdatedState(ScrollBarThumbColor), alpha)
  // propagateMinConstraints passes the box's minimum size down to the scroll core, so the scrolled
  // area fills whatever space the box was given.
  androidx.compose.foundation.layout.Box(Modifier.scrollBar(scrollDirection, scrollState, scrollBarThickness, thumb), propagateMinConstraints = true) {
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
  // Takes the context from the composition local, so the result matches the context-receiver form
  // called in that context.
  LocalElnoviaContext.current.scroll(scrollDirection = direction, scrollState = state, content = content)
}

/**
 * Draws the thumb over the content: its length is the visible share of the content, its place the position.
 */
private fun Modifier.scrollBar(direction: ScrollDirection, state: MutableState<ScrollState>, thickness: Dp, thumb: Cell<Color>): Modifier =
  drawWithContent {
    drawContent()
    val scroll = state.value
    val horizontal = direction == ScrollDirection.HORIZONTAL
    // The largest scroll distance along the chosen axis, converted from Dp to pixels.
    val limit = (if (horizontal) scroll.limit.x else scroll.limit.y).toPx()
    // Nothing is drawn when the content fits (limit 0) or the limit is unbounded, where the length
    // and offset formulas below would give no usable size.
    if (limit <= 0f || limit.isInfinite()) return@drawWithContent
    val extent = if (horizontal) size.width else size.height
    val position = (if (horizontal) scroll.position.x else scroll.position.y).toPx()
    // The content length is extent + limit, so the thumb gets the visible share of the track.
    // Example: extent 200 px, limit 600 px, so the content is 800 and the thumb is 200 * 200 / 800
    // = 50 px.
    val length = extent * extent / (extent + limit)
    // Continuing the example: at position 300 of 600, offset = (200 - 50) * 0.5 = 75. At position
    // == limit the thumb's far end reaches the edge exactly.
    val offset = (extent - length) * (position / limit)
    val thick = thickness.toPx()
    // A horizontal bar sits along the bottom edge, a vertical bar along the right edge, each
    // inside the box.
    val (topLeft, barSize) = if (horizontal) {
      Offset(offset, size.height - thick) to Size(length, thick)
    } else {
      Offset(size.width - thick, offset) to Size(thick, length)
    }
    // A corner radius of half the thickness rounds the thumb's short ends into semicircles.
    drawRoundRect(thumb.read(), topLeft, barSize, CornerRadius(thick / 2))
  }
