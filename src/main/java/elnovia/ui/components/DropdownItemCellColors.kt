/*
 * Composable that resolves item cell colors for a list item. It wraps the itemCellColors lookup
 * between RTenterScope and RTexitScope calls on the same context. It casts the options to
 * ItemOpts, so a ListItemOpts that is not an ItemOpts throws ClassCastException.
 */
package elnovia.ui.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.components.ItemCellColors
import fleet.compose.theme.components.ItemOpts
import fleet.compose.theme.components.itemCellColors
import elnovia.ElnoviaContext
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope
import elnovia.ui.components.list.ListItemOpts

internal object DropdownItemCellColors : @Composable (ElnoviaContext, ListItemOpts) -> ItemCellColors {
    @Composable
    override fun invoke(defaultListCell: ElnoviaContext, it: ListItemOpts): ItemCellColors {
        RTenterScope(defaultListCell, 1447)
        val colors = defaultListCell.itemCellColors(it as ItemOpts)
        RTexitScope(defaultListCell)
        return colors
    }
}
