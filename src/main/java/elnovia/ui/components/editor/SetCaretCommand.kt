/*
 * Sets the editor's carets to a one-element list at the given offset; the UndoScope passed to
 * invoke is not used.
 */
package elnovia.ui.components.editor

import andel.editor.CaretPosition
import andel.editor.MutableEditor
import andel.editor.setCarets
import andel.undo.UndoScope

internal class SetCaretCommand(
  private val mutableEditor: MutableEditor,
  private val rebasedOffset: Long,
) : ((UndoScope) -> Unit) {
  override fun invoke(command: UndoScope) {
    mutableEditor.setCarets(listOf(CaretPosition(rebasedOffset)))
  }
}
