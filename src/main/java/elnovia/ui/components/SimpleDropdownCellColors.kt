/*
 * A composable function object that takes a context and list item options and returns the themed
 * cell colours from itemCellColors.
 */
package elnovia.ui.components

import androidx.compose.runtime.Composable
import fleet.compose.theme.components.ItemCellColors
import fleet.compose.theme.components.itemCellColors

import elnovia.ElnoviaContext
import elnovia.ui.components.list.ListItemOpts

internal object SimpleDropdownCellColors : @Composable (ElnoviaContext, ListItemOpts) -> ItemCellColors {
    @Composable
    override fun invoke(context: ElnoviaContext, opts: ListItemOpts): ItemCellColors = context.itemCellColors(opts)
}
