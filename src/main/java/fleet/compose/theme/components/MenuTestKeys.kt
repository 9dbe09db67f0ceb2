/*
 * Holds a typed test data key, named focus, in the menu key group.
 */
package fleet.compose.theme.components

import elnovia.ui.core.FocusNode
import elnovia.ui.core.TestDataKey
import elnovia.ui.core.TestDataKeys

object MenuTestKeys : TestDataKeys("menu") {
  val focus: TestDataKey<FocusNode> = key("focus")
}
