/*
 * Draws the left tab group, then a flexible spacer, then the right tab group, each inside its own
 * runtime scope. This keeps the left tabs at the start and pushes the right tabs to the end. Both
 * groups read and write the same active-key cell.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope

internal class DefaultTabsGroupRowContent(private val leftTabs: List<Tab>, private val activeTabKeyState: StateCell<Any?>, private val rightTabs: List<Tab>) :
		Lambda<Unit>(1),
		@Composable (RowScope) -> Unit {
	@Composable
	override fun invoke(row: RowScope) {
		val context = row as ElnoviaContext
		RTenterScope(context, 2157)
		context.tabGroup(leftTabs, activeTabKeyState)
		RTexitScope(context)
		RTenterScope(context, 2158)
		// The weighted spacer takes the width that the two groups leave over, and that is what
		// pushes the right group to the end.
		context.Spacer(with(row) { Modifier.weight(1f) })
		RTexitScope(context)
		RTenterScope(context, 2159)
		context.tabGroup(rightTabs, activeTabKeyState)
		RTexitScope(context)
	}
}
