/*
 * Handles a line-select click: it sets the drag state's click count to 3 through
 * EditorSelectLineDragStateUpdate, then runs the SelectLine action with the scroll kind set to
 * None.
 */
package elnovia.ui.components.editor

import andel.editor.EditorScrollKind

import androidx.compose.ui.input.pointer.PointerInputChange

import fleet.compose.theme.components.modifiers.ClickHandlerScope

import elnovia.StateCell
import elnovia.model.CommonTrigger
import elnovia.model.performAction

internal class EditorSelectLineClickHandler(
    private val dragStateCell: StateCell<EditorDragState>
) : ((ClickHandlerScope, PointerInputChange) -> Unit) {
    override fun invoke(clickable: ClickHandlerScope, change: PointerInputChange) {
        dragStateCell.update(EditorSelectLineDragStateUpdate)
        performAction(clickable.actionContext.withScrollKind(EditorScrollKind.None), CommonTrigger.SelectLine)
    }
}
