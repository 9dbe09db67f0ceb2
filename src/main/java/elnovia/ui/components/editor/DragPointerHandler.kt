/*
 * Runs on each drag move and turns the pointer position into an editor selection action. It first
 * records the new position in the drag state. It then resolves the anchors saved when the drag
 * began, and mutates the editor with the new target offset. Finally it builds an action context
 * carrying the origin, the target and the original carets, and performs either a rectangle
 * selection or a caret-with-selection action.
 */
package elnovia.ui.components.editor

import andel.editor.CaretPosition
import andel.editor.EditorScrollKind
import andel.operation.captureOffset

import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import androidx.compose.ui.platform.WindowInfo

import elnovia.ClosureContext
import elnovia.StateCell
import elnovia.model.CommonTrigger
import elnovia.model.components.editor.EditorDataKeys
import elnovia.model.components.editor.EditorModel
import elnovia.model.performAction
import elnovia.readNonReactive
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.events.DragPosition
import elnovia.ui.events.HandlerScope

class DragPointerHandler(
    private val dragStateCell: StateCell<EditorDragState>,
    private val editorModel: EditorModel,
    private val viewport: (ClosureContext) -> EditorViewport,
    private val windowInfo: WindowInfo,
    private val actionContextCollector: ActionContextCollector,
) : (HandlerScope, DragPosition) -> Unit {
  override fun invoke(memo: HandlerScope, it: DragPosition) {
    val dragState = dragStateCell.readNonReactive()
    // A null origin point means no drag is in progress, so the move is ignored.
    if (dragState.originPoint == null) return
    // The position is recorded before the anchor checks, so even a move that returns early below
    // still updates the drag state.
    dragStateCell.update(DragPositionUpdate(it))
    // Without both saved anchors, only the position update above takes effect.
    val originAnchor = dragState.originAnchor ?: return
    val lastTargetAnchor = dragState.lastTargetAnchor ?: return
    val document = editorModel.editor.document
    val originOffset = document.resolveAnchor(originAnchor)
    val lastTargetOffset = document.resolveAnchor(lastTargetAnchor)
    val origin = dragState.originPoint
    // If either anchor no longer resolves in the current document, no selection is attempted.
    if (originOffset == null || lastTargetOffset == null) return
    val targetCapturedOffset = viewport(memo).pointToOffset(it.sourceRelative)
    val targetOffset = targetCapturedOffset.offset
    val modifiers = windowInfo.keyboardModifiers
    // Alt alone selects a rectangle, while Alt with Shift falls back to a normal selection.
    val rectangleSelection = modifiers.isAltPressed && !modifiers.isShiftPressed
    // A normal selection skips moves that stay on the same offset; a rectangle selection still
    // proceeds, since the target point it receives may have changed.
    if (!rectangleSelection && targetOffset == lastTargetOffset) return
    // Receives the state read before the position update above, not the updated cell value.
    editorModel.mutate(DragTargetOffsetUpdate(dragState, targetOffset))
    // Carets whose anchors can no longer be resolved are dropped
    val originalCarets = dragState.originalCaretAnchors.mapNotNull { caret ->
      val offset = document.resolveAnchor(caret.offset)
      val selectionStart = document.resolveAnchor(caret.selectionStart)
      val selectionEnd = document.resolveAnchor(caret.selectionEnd)
      if (offset != null && selectionStart != null && selectionEnd != null) {
        CaretPosition(offset, selectionStart, selectionEnd)
      } else {
        null
      }
    }
    // Only the modifier check picks the trigger, for example Alt held gives SelectRectangle and no
    // modifiers gives SetCaretWithSelection.
    val commonTrigger = when {
      rectangleSelection -> CommonTrigger.SelectRectangle
      else -> CommonTrigger.SetCaretWithSelection
    }
    HandlerScope(actionContextCollector, Initiator.MouseEvent).actionContext
        .awareOfAddCaretMode(windowInfo.keyboardModifiers)
        .put(EditorDataKeys.originPoint, origin)
        .put(EditorDataKeys.targetPoint, it.sourceRelative)
        .withOriginOffset(document.captureOffset(originOffset))
        .withTargetOffset(document.captureOffset(targetOffset))
        .withClickCount(dragState.clickCount)
        .withScrollKind(EditorScrollKind.Smallest)
        .withOriginalCaretPositions(originalCarets)
        .performAction(commonTrigger)
  }
}
