/*
 * Scrolls to a tab's target only when that tab is the active one. On the first render it jumps
 * straight there, and after that it animates. firstRender is read on every call, before the key
 * check, so the same calls run in the same order whether or not the tab is active.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import fleet.compose.theme.util.firstRender
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope
import elnovia.ui.core.ScrollTarget
import elnovia.ui.core.scrollTo

internal class TabGroupScrollToActive(private val activeTabKey: Any?, private val tab: Tab, private val scrollTarget: ScrollTarget) :
		Lambda<Unit>(1),
		@Composable (ElnoviaContext) -> Unit {
	@Composable
	override fun invoke(lambda: ElnoviaContext) {
		RTenterScope(lambda, 2164)
		val firstRender = lambda.firstRender()
		RTexitScope(lambda)
		// The keys are compared with equals, so a null active key matches a tab whose key is null.
		if (activeTabKey == tab.key) {
			val density: Density = with(lambda) { LocalDensity.current }
			RTenterScope(lambda, 2165)
			// animate the scroll except on the first render
			lambda.scrollTo(
				target = scrollTarget,
				density = density,
				smooth = !firstRender
			)
			RTexitScope(lambda)
		}
	}
}
