/*
 * Marks the editor as hovered when a pointer enter event has any unconsumed change; it only ever
 * sets the flag to true and never clears it.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent

internal class EditorHoverEnterHandler(
    private val editorHoverState: MutableState<Boolean>
) : ((AwaitPointerEventScope, PointerEvent) -> Unit) {
    override fun invoke(
        onPointerEvent: AwaitPointerEventScope,
        enterEvent: PointerEvent
    ) {
        // Hovered as soon as at least one change has not been consumed
        val notConsumed = !enterEvent.changes.all { it.isConsumed }
        // With an empty change list, all() returns true, so the flag is left as it was.
        if (notConsumed) {
            editorHoverState.value = true
        }
    }
}
