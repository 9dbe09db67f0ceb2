/*
 * Editor mutation run when a drag starts: it maps the pointer point to a document offset, pins
 * that offset with two document-lifetime anchors, and anchors each caret.
 */
package elnovia.ui.components.editor

import andel.editor.AnchorLifetime
import andel.editor.MutableEditor
import elnovia.ClosureContext
import elnovia.StateCell
import elnovia.ui.events.DragPosition
import elnovia.ui.events.HandlerScope

internal class DragStartMutation(
    private val viewport: (ClosureContext) -> EditorViewport,
    private val dragPointerInput: HandlerScope,
    private val position: DragPosition,
    private val dragStateCell: StateCell<EditorDragState>,
) : (MutableEditor) -> Unit {
    override fun invoke(editor: MutableEditor) {
        // The viewport resolves the source-relative point to a document offset, and both anchors
        // start there.
        val line = viewport(dragPointerInput).pointToOffset(position.sourceRelative).offset
        val origin = editor.document.createAnchor(line, AnchorLifetime.DOCUMENT)
        // The origin stays at the press offset, while DragTargetOffsetUpdate later moves this
        // target anchor.
        val target = editor.document.createAnchor(line, AnchorLifetime.DOCUMENT)
        // Three anchors per caret (offset and both selection bounds) follow edits until
        // DragEndMutation removes them.
        val carets = editor.multiCaret.carets.map { caret ->
            CaretAnchor(
                editor.document.createAnchor(caret.offset, AnchorLifetime.DOCUMENT),
                editor.document.createAnchor(caret.position.selectionStart, AnchorLifetime.DOCUMENT),
                editor.document.createAnchor(caret.position.selectionEnd, AnchorLifetime.DOCUMENT),
            )
        }
        dragStateCell.update(DragStartState(position, origin, target, carets))
    }
}
