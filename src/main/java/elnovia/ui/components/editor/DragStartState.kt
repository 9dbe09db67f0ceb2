/*
 * Drag-state updater applied at drag start: it records the press point and the anchors created by
 * DragStartMutation, and copies every remaining field from the prior state.
 */
package elnovia.ui.components.editor

import andel.editor.AnchorId
import elnovia.ui.events.DragPosition

internal class DragStartState(
    private val position: DragPosition,
    private val originAnchor: AnchorId,
    private val lastTargetAnchor: AnchorId,
    private val originalCarets: List<CaretAnchor>,
) : (EditorDragState) -> EditorDragState {
    override fun invoke(dragState: EditorDragState): EditorDragState =
        dragState.copy(
            originPoint = position.sourceRelative,
            originAnchor = originAnchor,
            lastTargetAnchor = lastTargetAnchor,
            originalCaretAnchors = originalCarets,
        )
}
