/*
 * Calls onRemembered on the observer and logs any Throwable instead of letting it reach the
 * caller. If the observer is not a RememberObserver, the ClassCastException is logged too.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger
import kotlin.jvm.internal.Lambda

class TabGroupRememberObserverCallbackFirst(private val observer: Any?) :
		Lambda<Unit>(0),
		Function0<Unit> {
	override fun invoke() {
		try {
			(observer as RememberObserver).onRemembered()
		} catch (t: Throwable) {
			RuntimeLogger.logger.error(t, "Failed to call onRemembered on $observer")
		}
	}
}
