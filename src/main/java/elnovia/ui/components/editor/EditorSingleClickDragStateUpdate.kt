/*
 * Copies the drag state with clickCount set to 1, keeping every other field.
 */
package elnovia.ui.components.editor

internal object EditorSingleClickDragStateUpdate : ((EditorDragState) -> EditorDragState) {
    override fun invoke(state: EditorDragState): EditorDragState {
        return state.copy(clickCount = 1)
    }
}
