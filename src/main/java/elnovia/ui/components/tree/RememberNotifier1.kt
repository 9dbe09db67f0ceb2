/*
 * Runs onRemembered on one held value as a no-argument callback.
 */
package elnovia.ui.components.tree

public class RememberNotifier1(private val value: Any) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        // A failed cast or a throwing onRemembered is logged here, not rethrown.
        try {
            (value as androidx.compose.runtime.RememberObserver).onRemembered()
        } catch (e: Throwable) {
            androidx.compose.runtime.RuntimeLogger.logger.error(e, "Failed to call onRemembered on ${value}")
        }
    }
}
