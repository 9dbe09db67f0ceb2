/*
 * Groups typed keys, each tagged with a string id under the "list/" prefix, that carry list state:
 * the model, the target item, the confirmed and selected items, a height and a position lookup.
 */
package elnovia.ui.components.list

import elnovia.model.LastAppearedDataKey
import elnovia.ui.layout.ItemVerticalPosition

object ListDataKeys {
  val ListModel = LastAppearedDataKey<ListModel<*>>("list/model")
  val TargetItem = LastAppearedDataKey<ListItem<*>>("list/target-item")
  val ConfirmedItems = LastAppearedDataKey<List<ListItem<*>>>("list/confirmed-items")
  val SelectedItems = LastAppearedDataKey<List<ListItem<*>>>("list/selected-items")
  val ContainerHeight = LastAppearedDataKey<Int>("list/viewport-height")
  /**
   * Holds a function from an Int to an ItemVerticalPosition, not a single value.
   */
  val ItemVerticalPositionFn = LastAppearedDataKey<(Int) -> ItemVerticalPosition>("list/item-vertical-position-fn")
}
