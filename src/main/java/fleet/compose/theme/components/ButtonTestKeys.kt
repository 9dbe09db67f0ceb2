/*
 * Declares typed test-data keys for a button, under the prefix given to TestDataKeys, built with
 * its key helper.
 */
package fleet.compose.theme.components

import elnovia.model.Action
import elnovia.ui.core.TestDataKeys

object ButtonTestKeys : TestDataKeys("elnovia.ui.button") {
    val buttonAction = key<Action>("action")
    /**
     * Typed as Unit, so it can mark presence but carries no data.
     */
    val appeared = key<Unit>("appeared")
}
