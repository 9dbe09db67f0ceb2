/*
 * Lays out one row of tabs. The scrollable tab strip takes whatever width the row has left, and
 * the optional suffix is drawn after it in the same row. The scroll state, both tab lists and the
 * active-key cell are passed down to DefaultTabsGroupScrollable through a closure.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.RTclosure
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope
import elnovia.ui.core.ScrollState
import elnovia.ui.withModifier

internal class DefaultTabsGroupRow(private val scrollState: MutableState<ScrollState>, private val leftTabs: List<Tab>, private val activeTabKeyState: StateCell<Any?>, private val rightTabs: List<Tab>, private val tabBarSuffix: (RowScope.() -> Unit)?) :
		Lambda<Unit>(1),
		@Composable (RowScope) -> Unit {
	@Composable
	override fun invoke(row: RowScope) {
		RTenterScope(row as ElnoviaContext, 2162)
		val context = row as ElnoviaContext
		// weight(1f) needs the RowScope receiver. Unweighted children such as the suffix keep
		// their own width, and the strip fills the rest.
		val modifier = with(row) { Modifier.weight(1f) }
		context.withModifier(
			modifier,
			RTclosure(arrayOf(scrollState, leftTabs, activeTabKeyState, rightTabs)) { DefaultTabsGroupScrollable(scrollState, leftTabs, activeTabKeyState, rightTabs).invoke(this) },
		)
		// The scope is closed before the suffix runs, so the suffix is emitted outside it. A null
		// suffix draws nothing.
		RTexitScope(context)
		tabBarSuffix?.invoke(row)
	}
}
