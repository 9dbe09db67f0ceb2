/*
 * Starts a drag by passing a DragStartMutation to the editor model, so anchor creation and the
 * drag-state update happen inside one editor mutation.
 */
package elnovia.ui.components.editor

import elnovia.ClosureContext
import elnovia.StateCell
import elnovia.model.components.editor.EditorModel
import elnovia.ui.events.DragPosition
import elnovia.ui.events.HandlerScope

internal class DragStartHandler(
    private val editorModel: EditorModel,
    private val viewport: (ClosureContext) -> EditorViewport,
    private val dragStateCell: StateCell<EditorDragState>,
) : (HandlerScope, DragPosition) -> Unit {
    /**
     * The handler scope is forwarded because the viewport function is evaluated with it as its
     * closure context.
     */
    override fun invoke(dragPointerInput: HandlerScope, position: DragPosition) {
        editorModel.mutate(
            DragStartMutation(
                viewport = viewport,
                dragPointerInput = dragPointerInput,
                position = position,
                dragStateCell = dragStateCell,
            )
        )
    }
}
