/*
 * Reads the drag-state cell with the reactive read, unlike DragEndHandler, and discards the value.
 */
package elnovia.ui.components.editor

import elnovia.ElnoviaContext
import elnovia.StateCell

internal class DragStateReader(private val dragStateCell: StateCell<EditorDragState>) : (ElnoviaContext) -> Unit {
    override fun invoke(c: ElnoviaContext) {
        dragStateCell.read()
    }
}
