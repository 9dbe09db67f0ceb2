/*
 * Handles a mouse-wheel event by hiding the popup, but only when the dropdown is not hovered. It
 * does this by updating the visibility cell with AlwaysFalse, so a wheel turn over the dropdown
 * keeps the popup open.
 */
package elnovia.ui.components

import androidx.compose.runtime.MutableState
import elnovia.StateCell
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.extensions.WindowEvent

internal class HoverWheelClose(
    private val isPopupVisible: StateCell<Boolean>,
    private val isHovered: MutableState<Boolean>
) : (Event<WindowEvent.MouseWheelTurned>) -> Unit {
    override fun invoke(it: Event<WindowEvent.MouseWheelTurned>) {
        val isDropdownHovered = isHovered.value

        if (!isDropdownHovered) {
            isPopupVisible.update(AlwaysFalse)
        }
    }
}
