/*
 * Wraps each button action's string key in an ActionId, exposed as id.
 */
package fleet.compose.theme.components

import elnovia.model.ActionId

enum class ButtonActionIds(id: String) {
  Activation("button-activation");

  val id: ActionId = ActionId(id)
}
