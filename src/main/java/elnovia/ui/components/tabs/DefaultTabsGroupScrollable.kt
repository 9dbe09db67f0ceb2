/*
 * Wraps the tab row in a horizontally scrolling container with a thin scroll bar, so tabs that
 * overflow the width can be scrolled to. The scroll position is read and written through a
 * MutableState owned by the caller. It is kept for as long as the caller keeps that state.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import fleet.compose.theme.components.thinScrollBarThickness
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.RTclosure
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope
import elnovia.ui.components.scroll
import elnovia.ui.core.ScrollDirection
import elnovia.ui.core.ScrollState

internal class DefaultTabsGroupScrollable(private val scrollState: MutableState<ScrollState>, private val leftTabs: List<Tab>, private val activeTabKeyState: StateCell<Any?>, private val rightTabs: List<Tab>) :
		Lambda<Unit>(1),
		@Composable (ElnoviaContext) -> Unit {
	@Composable
	override fun invoke(withModifier: ElnoviaContext) {
		val direction = ScrollDirection.HORIZONTAL
		val thickness = thinScrollBarThickness
		RTenterScope(withModifier, 2161)
		// Only the content's inputs go into the closure. The scroll state is handed straight to
		// scroll.
		withModifier.scroll(
			scrollDirection = direction,
			scrollBarThickness = thickness,
			scrollState = scrollState,
			content = RTclosure(arrayOf(leftTabs, activeTabKeyState, rightTabs)) { DefaultTabsGroupScrollContent(leftTabs, activeTabKeyState, rightTabs).invoke(this) },
		)
		RTexitScope(withModifier)
	}
}
