/*
 * Casts the observer to RememberObserver and calls onRemembered; a failed cast or anything the
 * callback throws is logged rather than rethrown.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class EditorOnRememberedFirst(private val observer: Any) : (() -> Unit) {
    override fun invoke() {
        try {
            (observer as RememberObserver).onRemembered()
        } catch (e: Throwable) {
            RuntimeLogger.logger.error(e, "Failed to call onRemembered on $observer")
        }
    }
}
