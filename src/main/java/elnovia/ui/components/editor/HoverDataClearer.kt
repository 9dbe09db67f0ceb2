/*
 * Pointer-event handler that ignores the scope and the event and sets the hover-data cell to null
 * through ClearHoverData.
 */
package elnovia.ui.components.editor

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import elnovia.StateCell

internal class HoverDataClearer(private val hoverDataState: StateCell<EditorHoverData?>) : (AwaitPointerEventScope, PointerEvent) -> Unit {
    override fun invoke(scope: AwaitPointerEventScope, event: PointerEvent) {
        hoverDataState.update(ClearHoverData)
    }
}
