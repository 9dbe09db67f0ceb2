/*
 * Deferred callback that calls onRemembered on the observer. Any Throwable, including a failed
 * cast of a null or non-RememberObserver value, is logged with the observer instead of rethrown.
 */
package elnovia.ui.components

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class RememberedCallback2(private val observer: Any?) : () -> Unit {
    override fun invoke() {
        try {
            (observer as RememberObserver).onRemembered()
        } catch (throwable: Throwable) {
            RuntimeLogger.logger.error(
                throwable,
                "Failed to call onRemembered on $observer"
            )
        }
    }
}
