/*
 * Handles a pointer release over the editor. It maps the release position to an offset and reads
 * the hover state without subscribing to it. From that it picks a hyperlink or quick-fix action,
 * performs it at that offset if one was chosen, and then resets the hover data.
 */
package elnovia.ui.components.editor

import andel.editor.EditorScrollKind
import andel.operation.captureOffset

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.unit.Density

import fleet.compose.theme.components.modifiers.ClickHandlerScope

import elnovia.ClosureContext
import elnovia.StateCell
import elnovia.model.CommonTrigger
import elnovia.model.components.editor.EditorModel
import elnovia.model.components.editor.MarkupData
import elnovia.model.performAction
import elnovia.readNonReactive
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.events.HandlerScope

import andel.intervals.Interval

class EditorReleaseHandler(
  private val density: Density,
  private val hoveredHyperlinkIntervals: StateCell<List<Interval<Long, MarkupData>>>,
  private val hoverDataState: StateCell<EditorHoverData?>,
  private val viewport: (ClosureContext) -> EditorViewport,
  private val actionContextCollector: ActionContextCollector,
  private val editorModel: EditorModel,
  private val windowInfo: WindowInfo,
  private val editorDataRef: State<EditorData>,
) : (ClickHandlerScope, PointerInputChange) -> Unit {
  override fun invoke(clickable: ClickHandlerScope, release: PointerInputChange) {
    // The offset is computed on every release, even when no command is chosen below.
    val targetOffset = viewport(clickable).pointToOffset(density.toDpOffset(release.position)).offset
    // Hyperlinks take precedence over quick fixes
    val command = when {
      // Non-reactive reads take the current values without tying this handler to later state
      // changes.
      hoveredHyperlinkIntervals.readNonReactive().isNotEmpty() -> CommonTrigger.FollowHyperLink
      // With no hovered hyperlink, a quick-fix list is offered only when the hover data reports
      // errors.
      EditorPointerInputModifierHelpers.hasErrors(hoverDataState.readNonReactive()) -> CommonTrigger.QuickFixes
      else -> null
    }
    // When neither case applies, no action runs and only the hover reset below takes effect.
    if (command != null) {
      HandlerScope(actionContextCollector, Initiator.MouseEvent).actionContext
          .awareOfAddCaretMode(clickable.keyboardModifiers)
          .withTargetOffset(editorModel.editor.document.captureOffset(targetOffset))
          .withClickCount(1)
          .withScrollKind(EditorScrollKind.None)
          .performAction(command)
    }
    // Every release clears the hover offset, point and intervals.
    hoveredEditor(hoverDataState, windowInfo, editorDataRef, offset = null, hoverPoint = null, intervals = null)
  }
}
