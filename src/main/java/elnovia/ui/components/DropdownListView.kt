/*
 * Composable that renders the given list model with listView. The call is wrapped in RTenterScope
 * and RTexitScope on the same context, so the enter and exit calls stay paired around the list
 * rendering.
 */
package elnovia.ui.components

import androidx.compose.runtime.Composable
import elnovia.ElnoviaContext
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope
import elnovia.ui.components.list.ListModel
import elnovia.ui.components.list.listView

internal class DropdownListView(
    private val listModel: ListModel<*>
) : @Composable (ElnoviaContext) -> Unit {
    @Composable
    override fun invoke(withModifier: ElnoviaContext) {
        RTenterScope(withModifier, 1458)
        withModifier.listView(listModel)
        RTexitScope(withModifier)
    }
}
