/*
 * Handles a click on one tab by setting the shared active-key cell to that tab's key through
 * TabGroupKeySelector. It ignores the click scope and the pointer event.
 */
package elnovia.ui.components.tabs

import androidx.compose.ui.input.pointer.PointerInputChange
import fleet.compose.theme.components.modifiers.ClickHandlerScope
import kotlin.jvm.internal.Lambda
import elnovia.StateCell

internal class TabGroupClickHandler(private val activeTabKeyState: StateCell<Any?>, private val tab: Tab) :
		Lambda<Unit>(2),
		Function2<ClickHandlerScope, PointerInputChange, Unit> {
	override fun invoke(clickable: ClickHandlerScope, pointerInputChange: PointerInputChange) {
		// Clicking the tab that is already active writes the same key again.
		activeTabKeyState.update(TabGroupKeySelector(tab))
	}
}
