/*
 * Drag-state updater that stores the pointer position, in source-relative coordinates, as the
 * current drag position and keeps every other field.
 */
package elnovia.ui.components.editor

import elnovia.ui.events.DragPosition

internal class DragPositionUpdate(private val position: DragPosition) : (EditorDragState) -> EditorDragState {
    override fun invoke(dragState: EditorDragState): EditorDragState =
        dragState.copy(dragPosition = position.sourceRelative)
}
