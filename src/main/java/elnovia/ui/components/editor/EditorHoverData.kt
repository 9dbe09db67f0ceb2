/*
 * Records what the editor pointer hovers. hoveredEditor turns an offset, a point and the hoverable
 * intervals into an EditorHoverData and writes it into the shared cell. It asks the caller's
 * hyperLinkSelector which hover kinds count as links under the keyboard modifiers held at that
 * moment. hasErrors reads the same record to decide whether a click shows quick fixes.
 */
package elnovia.ui.components.editor

import andel.intervals.Interval
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import elnovia.StateCell
import elnovia.model.components.editor.HoverableKind
import elnovia.model.components.editor.MarkupData
import elnovia.set

/**
 * What the pointer hovers: the offset and point under it, the hoverable ranges there, and those of them that are
 * links to follow under the modifiers held when it was recorded. fromTouch is true when only the modifiers
 * changed.
 */
data class EditorHoverData(
    val offset: Long,
    val hoverPoint: DpOffset,
    val intervals: List<Interval<Long, MarkupData>>,
    val fromTouch: Boolean,
    val hyperlinks: List<Interval<Long, MarkupData>>,
)

/**
 * Records what the pointer hovers in hoverDataState; a null offset or point drops the hover data.
 */
internal fun hoveredEditor(
    hoverDataState: StateCell<EditorHoverData?>,
    windowInfo: WindowInfo,
    editorDataRef: State<EditorData>,
    offset: Long?,
    hoverPoint: DpOffset?,
    intervals: List<Interval<Long, MarkupData>>?,
    fromTouch: Boolean = false,
) {
    /**
     * If either value is missing, the pointer is not over text. Clearing the record keeps stale
     * ranges from staying drawn.
     */
    if (offset == null || hoverPoint == null) {
        hoverDataState.set(null)
        return
    }
    val hovered = intervals.orEmpty()
    /**
     * Read through the State at call time, so a selector changed by recomposition applies without
     * rebuilding the handlers that call this.
     */
    val linkKinds = editorDataRef.value.hyperLinkSelector(windowInfo.keyboardModifiers)
    /**
     * Example: if the held modifiers make the selector return one kind, only intervals whose hover
     * kind is that kind become hyperlinks. An empty set leaves no hyperlinks while every interval
     * stays in intervals.
     */
    val hyperlinks = hovered.filter { it.data.attributesKey().hover in linkKinds }
    hoverDataState.set(EditorHoverData(offset, hoverPoint, hovered, fromTouch, hyperlinks))
}

object EditorPointerInputModifierHelpers {
    /**
     * True when the hovered ranges include an error, whose quick fixes a click then shows.
     */
    fun hasErrors(hoverData: EditorHoverData?): Boolean =
        hoverData?.intervals.orEmpty().any { it.data.attributesKey().hover == HoverableKind.Error }
}

/**
 * Converts a pointer position in pixels to Dp.
 */
fun Density.toDpOffset(offset: Offset): DpOffset = DpOffset(offset.x.toDp(), offset.y.toDp())
