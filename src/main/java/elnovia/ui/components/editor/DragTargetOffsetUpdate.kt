/*
 * Editor mutation that moves the drag's last-target anchor to a new offset through a one-element
 * batch anchor update.
 */
package elnovia.ui.components.editor

import andel.editor.MutableEditor

internal class DragTargetOffsetUpdate(
    private val dragState: EditorDragState,
    private val targetOffset: Long,
) : (MutableEditor) -> Unit {
    override fun invoke(editor: MutableEditor) {
        // checkNotNull throws IllegalStateException if the state holds no target anchor.
        editor.document.batchUpdateAnchors(
            listOf(checkNotNull(dragState.lastTargetAnchor)),
            longArrayOf(targetOffset),
            emptyList(),
            emptyList(),
        )
    }
}
