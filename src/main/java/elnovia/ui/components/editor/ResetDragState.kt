/*
 * Copies a drag state with clickCount set to 2.
 */
package elnovia.ui.components.editor

object ResetDragState : (EditorDragState) -> EditorDragState {
  override fun invoke(it: EditorDragState): EditorDragState {
    return it.copy(
        clickCount = 2,
    )
  }
}
