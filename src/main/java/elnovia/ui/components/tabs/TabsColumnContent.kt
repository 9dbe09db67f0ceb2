/*
 * Column content that takes the column scope, the left and right tab lists, the active-key cell
 * and an optional suffix, and renders DefaultTabsGroup inside one runtime scope. It is an object
 * with no fields, so every input arrives with each call.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope

internal object TabsColumnContent : Lambda<Unit>(5), @Composable (ColumnScope, List<Tab>, List<Tab>, StateCell<Any?>, (RowScope.() -> Unit)?) -> Unit {
	@Composable
	override fun invoke(scope: ColumnScope, left: List<Tab>, right: List<Tab>, state: StateCell<Any?>, suffix: (RowScope.() -> Unit)?) {
		// The cast needs the ColumnScope to also be an ElnoviaContext. Any other scope throws
		// ClassCastException.
		RTenterScope(scope as ElnoviaContext, 2153)
		scope.DefaultTabsGroup(left, right, state, suffix)
		RTexitScope(scope as ElnoviaContext)
	}
}
