/*
 * Editor mutation run when a drag ends: it records a history place, then removes the anchors held
 * in the drag state, meaning the origin, the last target and three per caret.
 */
package elnovia.ui.components.editor

import andel.editor.MutableEditor

internal class DragEndMutation(private val dragState: EditorDragState) : (MutableEditor) -> Unit {
    override fun invoke(editor: MutableEditor) {
        editor.addHistoryPlace()
        // Skipped when the state holds no such anchor.
        dragState.originAnchor?.let { editor.document.removeAnchor(it) }
        dragState.lastTargetAnchor?.let { editor.document.removeAnchor(it) }
        for (caret in dragState.originalCaretAnchors) {
            editor.document.removeAnchor(caret.offset)
            editor.document.removeAnchor(caret.selectionStart)
            editor.document.removeAnchor(caret.selectionEnd)
        }
    }
}
