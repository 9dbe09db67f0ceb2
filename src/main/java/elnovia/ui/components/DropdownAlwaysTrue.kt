/*
 * Predicate over a context and any value that always returns true.
 */
package elnovia.ui.components

import elnovia.ClosureContext

internal object AlwaysTrue : (ClosureContext, Any?) -> Boolean {
    override fun invoke(context: ClosureContext, it: Any?): Boolean = true
}
