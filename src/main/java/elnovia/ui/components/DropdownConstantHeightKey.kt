/*
 * Supplies the single ConstantHeightKey object for any context and item, so every item gets the
 * same key.
 */
package elnovia.ui.components

import elnovia.ClosureContext
import elnovia.ui.util.ConstantHeightKey

internal object ConstantHeightKeyProvider : (ClosureContext, Any?) -> ConstantHeightKey {
    override fun invoke(context: ClosureContext, it: Any?): ConstantHeightKey = ConstantHeightKey
}
