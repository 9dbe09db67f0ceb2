/*
 * Builds the initial list state for a selected item. A null item gives an empty selection set and
 * returns the state unscrolled. Otherwise the item forms a one-element set and the state scrolls
 * to it without animation. If scrollTo returns null, the unscrolled state is kept.
 */
package elnovia.ui.components

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentHashSetOf
import elnovia.ui.components.list.ListState
import elnovia.ui.components.list.scrollTo

internal class ListModelState<T>(private val selectedItem: T) : () -> ListState {
    override fun invoke(): ListState {
        val selectedItems: PersistentSet<T> = if (selectedItem != null) persistentHashSetOf(selectedItem) else persistentHashSetOf()
        val initialState = ListState(
            selectedItem,
            selectedItems
        )
        if (selectedItem == null) {
            return initialState
        }
        return initialState.scrollTo(selectedItem, animated = false) ?: initialState
    }
}
