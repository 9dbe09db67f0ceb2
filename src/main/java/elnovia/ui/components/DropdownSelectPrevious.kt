/*
 * Action that selects the item before the current one, wrapping around. With 3 items and index 0,
 * (-1).mod(3)=2 selects the last item. mod keeps the result non-negative where % would not. The
 * action stops propagation, and an empty list throws.
 */
package elnovia.ui.components

import kotlinx.coroutines.CoroutineScope
import elnovia.model.ActionContext
import elnovia.model.Propagate
import elnovia.ui.events.HandlerScope

private class SelectPrevious<T>(
    private val items: List<T>,
    private val selectedItem: T,
    private val onSelect: HandlerScope.(T) -> Unit
) : (CoroutineScope, ActionContext) -> Propagate {
    override fun invoke(scope: CoroutineScope, it: ActionContext): Propagate {
        val currentlySelectedIndex = items.indexOf(selectedItem)

        val indexToSelect = (currentlySelectedIndex - 1).mod(items.size)
        val itemToSelect = items[indexToSelect]
        onSelect(HandlerScope(it), itemToSelect)
        return Propagate.STOP
    }
}
