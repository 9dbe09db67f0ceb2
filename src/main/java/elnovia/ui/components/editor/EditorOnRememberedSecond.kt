/*
 * Calls onRemembered on the observer after casting it to RememberObserver, and logs any throw,
 * including a failed cast, instead of propagating it.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class EditorOnRememberedSecond(private val observer: Any) : (() -> Unit) {
    override fun invoke() {
        try {
            (observer as RememberObserver).onRemembered()
        } catch (e: Throwable) {
            RuntimeLogger.logger.error(e, "Failed to call onRemembered on $observer")
        }
    }
}
