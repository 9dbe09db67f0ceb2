/*
 * A scroll container built from an immutable `ScrollState` held in a `MutableState`. Every move
 * replaces the whole value. `scrollCore` measures its single child unbounded along one axis,
 * derives the limit from the overflow, and clamps the stored position when the limit changes. It
 * then places the child at minus the position, which it reads in the placement block only.
 * `wheelScroll` and `edgeFades` are modifiers on the same layout that read and write that state.
 * `LocalScrollContainer` hands the state, content coordinates and viewport to descendants, so
 * `scrollTo` can find a `ScrollTarget`'s placement relative to the content and move the state by
 * the least distance.
 */
package elnovia.ui.core

import androidx.compose.animation.core.animate
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.coerceIn
import androidx.compose.ui.unit.dp
import elnovia.ElnoviaContext
import fleet.compose.theme.components.MouseWheelScrollHandler
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The axis a scroll container scrolls along.
 */
enum class ScrollDirection {
  HORIZONTAL,
  VERTICAL,
}

/**
 * A 2-D scroll position in Dp. It is replaced as a whole on every change; the container that shows the content
 * records how far the content can move, and positions are kept within that.
 */
class ScrollState internal constructor(val position: DpOffset, internal val limit: DpOffset) {
  /** The same limit with the position moved to ([x], [y]), kept between zero and the limit. */
  internal fun movedTo(x: Dp, y: Dp) =
    ScrollState(DpOffset(x.coerceIn(0.dp, limit.x), y.coerceIn(0.dp, limit.y)), limit)

  /** The position kept within [newLimit]. */
  internal fun limitedTo(newLimit: DpOffset) = ScrollState(position, newLimit).movedTo(position.x, position.y)

  /**
   * Both position and limit count, so a change of limit alone is a new value. The text form shows
   * only the position.
   */
  override fun equals(other: Any?) = other is ScrollState && other.position == position && other.limit == limit

  override fun hashCode() = position.hashCode() * 31 + limit.hashCode()

  override fun toString() = "ScrollState(position=$position)"

  /**
   * The limit is infinite, so until a container measures, positions are clamped only at zero.
   */
  companion object {
    /** At the start, with no limit known yet. */
    fun empty(): ScrollState = ScrollState(DpOffset.Zero, DpOffset(Dp.Infinity, Dp.Infinity))
  }
}

/**
 * Moves the position by ([dx], [dy]), kept within what the content allows.
 */
fun MutableState<ScrollState>.scrollByDelta(dx: Dp, dy: Dp) {
  // The move is clamped. For example, at y 10 dp with a limit of 300 dp, a `dy` of −30 dp ends at
  // 0 dp.
  val current = value
  value = current.movedTo(current.position.x + dx, current.position.y + dy)
}

/**
 * How a scroll container fades its content out at an edge beyond which more content is hidden.
 */
class FadeOptions(val length: Dp = 16.dp)

/**
 * Marks a node that [scrollTo] can bring into view.
 */
class ScrollTarget {
  /**
   * Snapshot state, so the `snapshotFlow` in `scrollTo` resumes once the node has been placed.
   */
  internal var coordinates: LayoutCoordinates? by mutableStateOf(null)
}

/**
 * Records where this node is placed, for [scrollTo] with [target].
 */
fun Modifier.scrollTarget(target: ScrollTarget): Modifier = onPlaced { target.coordinates = it }

/**
 * What a scroll container tells the content inside it: its state and where its content and viewport are.
 */
internal class ScrollContainer(val direction: ScrollDirection, val state: MutableState<ScrollState>) {
  /**
   * The content's coordinates are snapshot state, for `scrollTo` to wait on. `viewport` is a plain
   * field, written during measure and only read afterwards.
   */
  var content: LayoutCoordinates? by mutableStateOf(null)
  var viewport: IntSize = IntSize.Zero
}

/**
 * Null outside any container, in which case `scrollTo` does nothing.
 */
internal val LocalScrollContainer = staticCompositionLocalOf<ScrollContainer?> { null }

/** How far one wheel notch scrolls. */
private val WheelStep = 64.dp

/**
 * The core of a scroll container: lays the content out unbounded along [direction], shows it clipped at the
 * position [state] holds, scrolls it with the mouse wheel and fades the edges beyond which content is hidden.
 */
@Composable
fun ElnoviaContext.scrollCore(
  direction: ScrollDirection,
  state: MutableState<ScrollState>,
  fadeOptions: FadeOptions,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  // A new direction or state makes a new container, which also restarts the `scrollTo` effects
  // keyed on the container.
  val container = remember(direction, state) { ScrollContainer(direction, state) }
  val context = this
  Layout(
    content = {
      androidx.compose.foundation.layout.Box(Modifier.onPlaced { container.content = it }) {
        CompositionLocalProvider(LocalScrollContainer provides container) { context.content() }
      }
    },
    modifier = Modifier
      .clipToBounds()
      .wheelScroll(direction, state)
      .edgeFades(direction, state, fadeOptions),
  ) { measurables, constraints ->
    val contentConstraints = when (direction) {
      // Unbounded along the scroll axis with a minimum of zero, so content can be longer or
      // shorter than the viewport.
      ScrollDirection.HORIZONTAL -> constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
      ScrollDirection.VERTICAL -> constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
    }
    // The content lambda emits exactly one `Box`, the single child measured here.
    val placeable = measurables.single().measure(contentConstraints)
    // The viewport is the content size clamped into the incoming constraints. For example, content
    // 500 px tall with a maximum of 200 px gives 200.
    val width = placeable.width.coerceIn(constraints.minWidth, constraints.maxWidth)
    val height = placeable.height.coerceIn(constraints.minHeight, constraints.maxHeight)
    container.viewport = IntSize(width, height)
    // The overflow is how far the content can move. In that example the limit is 300 px, stored in
    // dp, and content that fits gives 0.
    val limit = DpOffset((placeable.width - width).coerceAtLeast(0).toDp(), (placeable.height - height).coerceAtLeast(0).toDp())
    // Read without observation, so measure does not subscribe to the position. Otherwise every
    // scroll would measure the content again.
    val current = Snapshot.withoutReadObservation { state.value }
    // Written only when the limit changed, and the position is clamped into it. For example, a
    // position of 250 and a new limit of 100 become 100.
    if (current.limit != limit) state.value = current.limitedTo(limit)
    layout(width, height) {
      // Read while placing, so a new position moves the content without measuring it again.
      val position = state.value.position
      // Negative offsets move the content up or left by the scroll position.
      placeable.place(-position.x.roundToPx(), -position.y.roundToPx())
    }
  }
}

/**
 * Scrolls by the wheel: a notch moves [WheelStep] along the direction (a vertical wheel also scrolls a horizontal
 * container). The event is consumed only when the position moved, so an enclosing container gets it otherwise.
 */
private fun Modifier.wheelScroll(direction: ScrollDirection, state: MutableState<ScrollState>): Modifier =
  pointerInput(direction, state) {
    val handler = MouseWheelScrollHandler(state)
    awaitPointerEventScope {
      while (true) {
        val event = awaitPointerEvent()
        if (event.type != PointerEventType.Scroll) continue
        // Sums the deltas of all changes in the event into one scroll amount.
        val delta = event.changes.fold(Offset.Zero) { sum, change -> sum + change.scrollDelta }
        val step = when (direction) {
          // A horizontal container prefers the x delta and falls back to y.
          ScrollDirection.HORIZONTAL -> if (delta.x != 0f) delta.x else delta.y
          ScrollDirection.VERTICAL -> delta.y
        }
        // An event already consumed by an inner container is ignored, so nested containers do not
        // both scroll.
        if (step == 0f || event.changes.any { it.isConsumed }) continue
        val before = state.value
        // One notch, with a step of 1, moves 64 dp worth of pixels, signed by the wheel's
        // direction.
        val move = WheelStep.toPx() * step
        handler(this, if (direction == ScrollDirection.HORIZONTAL) Offset(move, 0f) else Offset(0f, move))
        // The states are compared by equality. At a limit the position does not change, so the
        // event stays unconsumed for an outer container.
        if (state.value != before) event.changes.forEach { it.consume() }
      }
    }
  }

/**
 * Fades the content out over [FadeOptions.length] at each edge beyond which more content is hidden.
 */
private fun Modifier.edgeFades(direction: ScrollDirection, state: MutableState<ScrollState>, fadeOptions: FadeOptions): Modifier =
  graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
    // The offscreen layer makes the `DstIn` mask below apply only to this content, not to what
    // lies behind it.
    drawContent()
    val scroll = state.value
    val length = fadeOptions.length.toPx()
    // A zero or negative length turns the fades off.
    if (length <= 0f) return@drawWithContent
    val (position, limit, extent) = when (direction) {
      ScrollDirection.HORIZONTAL -> Triple(scroll.position.x, scroll.limit.x, size.width)
      ScrollDirection.VERTICAL -> Triple(scroll.position.y, scroll.limit.y, size.height)
    }
    // Each edge fades only when content lies hidden past it.
    val fadeStart = position > 0.dp
    val fadeEnd = position < limit
    if (!fadeStart && !fadeEnd) return@drawWithContent
    // The middle stops are capped at the centre so they stay in order. With 16 px over 200 px they
    // sit at 0.08 and 0.92. With 16 px over 20 px, 0.8 and 0.2 both become 0.5.
    val stops = arrayOf(
      0f to (if (fadeStart) Color.Transparent else Color.Black),
      (length / extent).coerceAtMost(0.5f) to Color.Black,
      (1f - length / extent).coerceAtLeast(0.5f) to Color.Black,
      1f to (if (fadeEnd) Color.Transparent else Color.Black),
    )
    val brush = when (direction) {
      ScrollDirection.HORIZONTAL -> Brush.horizontalGradient(*stops)
      ScrollDirection.VERTICAL -> Brush.verticalGradient(*stops)
    }
    // With `DstIn`, the content keeps the brush's alpha: black keeps it whole and transparent
    // erases it.
    drawRect(brush, blendMode = BlendMode.DstIn)
  }

/**
 * Scrolls the enclosing scroll container until [target] is visible, by the least distance; animated only when
 * [smooth] is true. Runs once each time it enters the composition with a new target.
 */
@Composable
fun ElnoviaContext.scrollTo(target: ScrollTarget, density: Density, smooth: Boolean) {
  // Outside a scroll container the call has no effect.
  val container = LocalScrollContainer.current ?: return
  // Keyed on the target and container, so recomposing with the same pair does not scroll again.
  LaunchedEffect(target, container) {
    // Waits until both the target and the content are placed and attached before measuring
    // anything.
    val targetCoordinates = snapshotFlow { target.coordinates?.takeIf { it.isAttached } }.filterNotNull().first()
    val contentCoordinates = snapshotFlow { container.content?.takeIf { it.isAttached } }.filterNotNull().first()
    // The target's offset within the content does not depend on the current scroll position.
    val topLeft = contentCoordinates.localPositionOf(targetCoordinates, Offset.Zero)
    val state = container.state
    val horizontal = container.direction == ScrollDirection.HORIZONTAL
    val start = if (horizontal) topLeft.x else topLeft.y
    val end = start + (if (horizontal) targetCoordinates.size.width else targetCoordinates.size.height)
    // The viewport as recorded by the last measure, in pixels.
    val extent = (if (horizontal) container.viewport.width else container.viewport.height).toFloat()
    // The stored position is in dp, so it is converted to pixels to compare it with the layout
    // offsets.
    val current = with(density) { state.value.position.let { if (horizontal) it.x else it.y }.toPx() }
    // A target longer than the viewport shows from its start.
    val wanted = when {
      // With a viewport of 100 at 0, a target from 150 to 170 gives 70. A target from 50 to 200 is
      // longer than the viewport, so its start, 50, is used.
      start < current || end - start > extent -> start
      end > current + extent -> end - extent
      else -> return@LaunchedEffect
    }
    // Each move goes through `movedTo`, so it is clamped to the limit and keeps the other axis as
    // it is.
    fun moveTo(px: Float) {
      val along = with(density) { px.toDp() }
      val position = state.value.position
      state.value = if (horizontal) state.value.movedTo(along, position.y) else state.value.movedTo(position.x, along)
    }
    // The animation runs from the current pixel offset to the wanted one and writes the state on
    // every frame.
    if (smooth) animate(current, wanted) { value, _ -> moveTo(value) } else moveTo(wanted)
  }
}
