package elnovia.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.areAnyPressed

/**
 * Sets hover on pointer enter; ExitHover clears it without checking buttons.
 */
internal class EnterHover(
    private val isHovered: MutableState<Boolean>
) : (AwaitPointerEventScope, PointerEvent) -> Unit {
    override fun invoke(scope: AwaitPointerEventScope, enterEvent: PointerEvent) {
        // Enter events that arrive while a mouse button is pressed are ignored.
        if (enterEvent.buttons.areAnyPressed) {
            return
        }
        isHovered.value = true
    }
}
