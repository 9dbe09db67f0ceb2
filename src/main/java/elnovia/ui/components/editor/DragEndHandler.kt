/*
 * Ends a drag by giving the current drag state to the editor model for anchor cleanup, then
 * resetting the cell.
 */
package elnovia.ui.components.editor

import elnovia.StateCell
import elnovia.model.components.editor.EditorModel
import elnovia.readNonReactive
import elnovia.set
import elnovia.ui.events.HandlerScope

internal class DragEndHandler(
    private val dragStateCell: StateCell<EditorDragState>,
    private val editorModel: EditorModel,
) : (HandlerScope) -> Unit {
    override fun invoke(dragPointerInput: HandlerScope) {
        val dragState = dragStateCell.readNonReactive()
        editorModel.mutate(DragEndMutation(dragState))
        // The reset comes after the mutation, which has already captured the old state.
        dragStateCell.set(EditorDragState())
    }
}
