/*
 * Window event handler that forwards only MouseWheelTurned events to HoverWheelClose, which closes
 * the popup when the dropdown is not hovered. It always returns Unhandled, so the wheel event
 * keeps reaching other handlers, such as scrolling, after the popup is dismissed.
 */
package elnovia.ui.components

import androidx.compose.runtime.MutableState
import elnovia.StateCell
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.api.letIfIs
import elnovia.windowManagement.extensions.WindowEvent

internal class WheelHandler(
    private val isPopupVisible: StateCell<Boolean>,
    private val isHovered: MutableState<Boolean>
) : (Event<WindowEvent>) -> EventHandlerResult {
    override fun invoke(event: Event<WindowEvent>): EventHandlerResult {
        event.letIfIs(WindowEvent.MouseWheelTurned, HoverWheelClose(isPopupVisible, isHovered))
        return EventHandlerResult.Unhandled
    }
}
