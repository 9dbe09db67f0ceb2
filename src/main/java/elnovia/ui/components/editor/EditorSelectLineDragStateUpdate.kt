/*
 * Copies the drag state with clickCount set to 3, keeping every other field.
 */
package elnovia.ui.components.editor

internal object EditorSelectLineDragStateUpdate : ((EditorDragState) -> EditorDragState) {
    override fun invoke(state: EditorDragState): EditorDragState {
        return state.copy(clickCount = 3)
    }
}
