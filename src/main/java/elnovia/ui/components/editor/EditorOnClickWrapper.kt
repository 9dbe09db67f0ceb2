/*
 * Runs the wrapped click handler, then clears the hover state when the current modifiers select no
 * hyperlink.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.WindowInfo

import fleet.compose.theme.components.modifiers.ClickHandlerScope

import elnovia.StateCell

class EditorOnClickWrapper(
  private val onEditorClick: (ClickHandlerScope, PointerInputChange) -> Unit,
  private val editorDataRef: State<EditorData>,
  private val hoverDataState: StateCell<EditorHoverData?>,
  private val windowInfo: WindowInfo,
) : (ClickHandlerScope, PointerInputChange) -> Unit {
  override fun invoke(memo: ClickHandlerScope, it: PointerInputChange) {
    onEditorClick.invoke(memo, it)
    // The wrapped handler always runs first; the hover reset happens only when the hyperlink
    // selector returns an empty result.
    if (editorDataRef.value.hyperLinkSelector(memo.keyboardModifiers).isEmpty()) {
      hoveredEditor(hoverDataState = hoverDataState, windowInfo = windowInfo, editorDataRef = editorDataRef, offset = null, hoverPoint = null, intervals = null)
    }
  }
}
