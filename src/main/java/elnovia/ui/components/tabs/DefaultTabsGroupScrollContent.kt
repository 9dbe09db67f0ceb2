/*
 * Puts the tab content into a horizontal Row that sits inside the scroll container. Children are
 * centred vertically with fixed spacing between them. The Row's content is a new
 * DefaultTabsGroupRowContent built from the same three captured values.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.RTclosure
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope

internal class DefaultTabsGroupScrollContent(private val leftTabs: List<Tab>, private val activeTabKeyState: StateCell<Any?>, private val rightTabs: List<Tab>) :
		Lambda<Unit>(1),
		@Composable (ElnoviaContext) -> Unit {
	@Composable
	override fun invoke(scroll: ElnoviaContext) {
		val centerVertically = Alignment.CenterVertically
		// spacedBy adds 4 dp only between neighbouring children, never before the first or after
		// the last. Three children therefore get two gaps, 8 dp in total.
		val spacing = Arrangement.spacedBy(4.dp)
		RTenterScope(scroll, 2160)
		scroll.Row(
			horizontalArrangement = spacing,
			verticalAlignment = centerVertically,
			content = RTclosure(arrayOf(leftTabs, activeTabKeyState, rightTabs)) { DefaultTabsGroupRowContent(leftTabs, activeTabKeyState, rightTabs).invoke(this) },
		)
		RTexitScope(scroll)
	}
}
