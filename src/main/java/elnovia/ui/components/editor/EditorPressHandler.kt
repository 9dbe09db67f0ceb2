/*
 * Handles a pointer press that opens the editor context menu. It optionally requests focus, maps
 * the press position to a document offset, and may move the caret there before performing
 * ShowContextMenu with that offset.
 */
package elnovia.ui.components.editor

import andel.editor.EditorScrollKind
import andel.operation.captureOffset
import andel.operation.rebaseOrNull

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.Density

import elnovia.ClosureContext
import elnovia.ElnoviaContext
import elnovia.model.CommonTrigger
import elnovia.model.components.editor.EditorDataKeys
import elnovia.model.components.editor.EditorModel
import elnovia.model.performAction
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.events.HandlerScope

class EditorPressHandler(
  private val requestFocusOnClick: Boolean,
  private val focusRequester: FocusRequester,
  private val density: Density,
  private val editorModel: EditorModel,
  private val actionContextCollector: ActionContextCollector,
  private val windowInfo: WindowInfo,
  private val viewport: (ClosureContext) -> EditorViewport,
  private val thisMemo: ElnoviaContext,
) : (PointerInputChange) -> Unit {
  override fun invoke(press: PointerInputChange) {
    // Focus is requested before any offset work, so it happens even if the later steps change
    // nothing.
    if (requestFocusOnClick) {
      focusRequester.requestFocus()
    }
    // The press position is in pixels, so it is converted to dp before the viewport maps it to an
    // offset.
    val capturedOffset = viewport(thisMemo).pointToOffset(density.toDpOffset(press.position)).offset
    val targetCapturedOffset = editorModel.editor.document.captureOffset(capturedOffset)
    val editor = editorModel.editor
    // Keep the current carets when the press lands inside an existing selection
    targetCapturedOffset.rebaseOrNull(editor.document)?.let { rebasedOffset ->
      if (editor.multiCaret.carets.none { caret -> caret.selection.contains(rebasedOffset) }) {
        // For example, with one selection covering 10 to 20, a press at 15 keeps it, while a press
        // at 25 replaces the carets with a single caret at 25.
        editorModel.mutate(RebaseCaretMutation(targetCapturedOffset))
      }
    }
    // Uses a click count of 1 and no scrolling, so opening the menu does not move the view.
    HandlerScope(actionContextCollector, Initiator.MouseEvent).actionContext
        .awareOfAddCaretMode(windowInfo.keyboardModifiers)
        .withTargetOffset(targetCapturedOffset)
        .put(EditorDataKeys.originPoint, density.toDpOffset(press.position))
        .withClickCount(1)
        .withScrollKind(EditorScrollKind.None)
        .performAction(CommonTrigger.ShowContextMenu)
  }
}
