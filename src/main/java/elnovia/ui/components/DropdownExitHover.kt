/*
 * Pointer-exit handler that clears the shared hover flag. Unlike the enter handler, it runs
 * whatever the button state is.
 */
package elnovia.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

internal class ExitHover(
    private val isHovered: MutableState<Boolean>
) : (AwaitPointerEventScope, PointerEvent) -> Unit {

    override fun invoke(scope: AwaitPointerEventScope, it: PointerEvent) {
        isHovered.value = false
    }
}
