/*
 * Perform callback that flips popup visibility by updating the cell with Negate.
 */
package elnovia.ui.components

import elnovia.StateCell
import elnovia.model.PerformScope

internal class TogglePopup(private val isPopupVisible: StateCell<Boolean>) : (PerformScope) -> Unit {
    override fun invoke(scope: PerformScope) {
        isPopupVisible.update(Negate)
    }
}
