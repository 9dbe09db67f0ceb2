/*
 * Moves the caret to a captured offset as a navigation command and records a history place, but
 * only if the offset still maps into the document.
 */
package elnovia.ui.components.editor

import andel.editor.EditorCommandType
import andel.editor.MutableEditor
import andel.operation.CapturedOffset
import andel.operation.rebaseOrNull

internal class RebaseCaretMutation(
  private val targetOffset: CapturedOffset,
) : ((MutableEditor) -> Unit) {
  override fun invoke(mutate: MutableEditor) {
    // When rebasing fails, no command runs and no history place is added.
    targetOffset.rebaseOrNull(mutate.document)?.let { rebasedOffset ->
      mutate.command(EditorCommandType.NAVIGATION) { SetCaretCommand(mutate, rebasedOffset).invoke(this) }
      mutate.addHistoryPlace()
    }
  }
}
