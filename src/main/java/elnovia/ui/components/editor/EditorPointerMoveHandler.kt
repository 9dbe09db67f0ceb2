/*
 * Turns pointer moves into editor hover data. Each move first marks the editor as hovered. When no
 * primary button is down and the pointer moved or the keyboard modifiers changed, the point is
 * mapped to a document offset. The chunk and hoverable intervals at that offset are passed to
 * hoveredEditor. During a drag, on a consumed change, or when no chunk covers the point,
 * hoveredEditor gets nulls instead. The modifiers are then saved, so a later modifier change alone
 * can trigger a new pass.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.platform.WindowInfo

import elnovia.ClosureContext
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.model.components.editor.HoverableKind
import elnovia.readNonReactive

internal class EditorPointerMoveHandler(
    private val editorHoverState: MutableState<Boolean>,
    private val dragStateCell: StateCell<EditorDragState>,
    private val viewport: (ClosureContext) -> EditorViewport,
    private val thisMemo: ElnoviaContext,
    private val previousKeyboardModifiers: MutableState<PointerKeyboardModifiers>,
    private val hoverDataState: StateCell<EditorHoverData?>,
    private val windowInfo: WindowInfo,
    private val editorDataRef: State<EditorData>
) : ((AwaitPointerEventScope, PointerEvent) -> Unit) {
    override fun invoke(
        onPointerEvent: AwaitPointerEventScope,
        moveEvent: PointerEvent
    ) {
        // Indexing [0] throws if the event carries no changes.
        val move = moveEvent.changes[0]
        if (!move.isConsumed) {
            editorHoverState.value = true
        }

        // Compose gives a hovering pointer no previous position (it equals position), so any move of a pointer
        // that is not pressed counts as a move.
        val movedOnScreen = move.position != move.previousPosition || !move.pressed
        // Hover is only recomputed while not dragging and when the pointer moved or the modifiers changed
        if (!moveEvent.buttons.isPrimaryPressed && (movedOnScreen || previousKeyboardModifiers.value != moveEvent.keyboardModifiers)) {
            val position = onPointerEvent.toDpOffset(moveEvent.changes[0].position)
            // A non-null origin point marks a drag in progress, and in that case nulls are passed
            // instead of hover data.
            if (dragStateCell.readNonReactive().originPoint == null && !move.isConsumed) {
                val offsetWithinViewport = viewport(thisMemo).pointToOffset(position, true)
                val offset = offsetWithinViewport.offset

                // A chunk spanning 10 to 20 matches offsets 10 through 19, and it also matches
                // offset 20 only when it is the last chunk in the document.
                val textChunk = viewport(thisMemo).textChunks.values.firstOrNull { chunk ->
                    chunk.start <= offset && (offset < chunk.end || chunk.lastInDocument)
                }

                // A point past the text still counts when the chunk reports that the space-width
                // area after it covers the point.
                if (textChunk != null && (offsetWithinViewport.coversText || textChunk.coversSpaceWidthAreaAfterChunk(
                        viewport(thisMemo),
                        position
                    ))
                ) {
                    // Intervals are relative to the chunk, so with a chunk at 100, 2..5 becomes
                    // 102..105. Offset 104 keeps that interval, and an empty 104..104 is kept only
                    // when the offset is exactly 104.
                    val intervals = textChunk.relativeIntervals
                        .map { i ->
                            i.copy(
                                from = textChunk.start + i.from,
                                to = textChunk.start + i.to,
                            )
                        }
                        .filter { i ->
                            i.data.attributesKey().hover != HoverableKind.NotHoverable
                                    && (i.from <= offset && offset < i.to || i.from == offset && i.to == offset)
                        }

                    // fromTouch is true only for a pressed pointer that stayed in place, which
                    // gets here when just the modifiers changed.
                    hoveredEditor(
                        hoverDataState = hoverDataState,
                        windowInfo = windowInfo,
                        editorDataRef = editorDataRef,
                        offset = offset,
                        hoverPoint = position,
                        intervals = intervals,
                        fromTouch = !movedOnScreen
                    )
                } else {
                    hoveredEditor(
                        hoverDataState = hoverDataState,
                        windowInfo = windowInfo,
                        editorDataRef = editorDataRef,
                        offset = null,
                        hoverPoint = null,
                        intervals = null,
                    )
                }
            } else {
                hoveredEditor(
                    hoverDataState = hoverDataState,
                    windowInfo = windowInfo,
                    editorDataRef = editorDataRef,
                    offset = null,
                    hoverPoint = null,
                    intervals = null,
                )
            }

            // Saved only inside this branch, so modifiers seen while the primary button is held
            // are not recorded.
            previousKeyboardModifiers.value = moveEvent.keyboardModifiers
        }
    }
}
