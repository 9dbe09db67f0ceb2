/*
 * Callback that tells a RememberObserver it has been remembered and logs any throwable instead of
 * letting it propagate; a failed cast is also caught and logged.
 */
package elnovia.ui.components.editor

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

internal class InterlineRememberedCallback(private val observer: Any) : () -> Unit {
    override fun invoke() {
        try {
            (observer as RememberObserver).onRemembered()
        } catch (throwable: Throwable) {
            RuntimeLogger.logger.error(throwable, "Failed to call onRemembered on $observer")
        }
    }
}
