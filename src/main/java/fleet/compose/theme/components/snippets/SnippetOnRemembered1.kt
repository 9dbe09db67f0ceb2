/*
 * Calls onRemembered on the stored object as a RememberObserver, and logs any throwable, including
 * a failed cast, instead of rethrowing it.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class SnippetOnRemembered1(private val observer: Any) : () -> Unit {
  override fun invoke() {
    try {
      (observer as RememberObserver).onRemembered()
    }
    catch (throwable: Throwable) {
      RuntimeLogger.logger.error(throwable, "Failed to call onRemembered on $observer")
    }
  }
}
