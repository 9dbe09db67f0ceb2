/*
 * Handles a pointer event by marking the editor as not hovered and, when no popup is hovered,
 * calling hoveredEditor with the hover state cells, window info and editor data.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.platform.WindowInfo
import elnovia.StateCell

internal class PointerHoverHandler(
    private val editorHoverState: MutableState<Boolean>,
    private val hoveredPopupKeysState: State<Set<String>>,
    private val hoverDataState: StateCell<EditorHoverData?>,
    private val windowInfo: WindowInfo,
    private val editorDataRef: State<EditorData>,
) : (AwaitPointerEventScope, PointerEvent) -> Unit {
    override fun invoke(scope: AwaitPointerEventScope, event: PointerEvent) {
        // Cleared on every call, even when a hovered popup keeps the hover data in place.
        editorHoverState.value = false
        val hoveredPopupKeys = hoveredPopupKeysState.value
        // Only reset the editor hover when no popup is currently hovered
        if (hoveredPopupKeys.isEmpty()) {
            // Only the state cells, window info and editor data are supplied, and the last three
            // arguments are null.
            hoveredEditor(
                hoverDataState,
                windowInfo,
                editorDataRef,
                null,
                null,
                null
            )
        }
    }
}
