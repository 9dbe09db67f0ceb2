/*
 * Returns a new default EditorDragState on every call, for use as an initial state.
 */
package elnovia.ui.components.editor

internal object EditorInitialDragState : (() -> EditorDragState) {
    override fun invoke(): EditorDragState {
        return EditorDragState()
    }
}
