/*
 * Wraps an object as a no-argument callback that casts it to RememberObserver and calls
 * onRemembered. Any Throwable, including a failed cast, is logged rather than rethrown.
 */
package fleet.compose.theme

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class RememberedCallback2(private val observer: Any) : () -> Unit {
  override fun invoke() {
    try {
      (observer as RememberObserver).onRemembered()
    } catch (throwable: Throwable) {
      RuntimeLogger.logger.error(throwable, "Failed to call onRemembered on $observer")
    }
  }
}
