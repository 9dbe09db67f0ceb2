/*
 * Converts a wheel delta from pixels to dp with the given density and applies both axes to the
 * shared scroll state.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import elnovia.ui.core.ScrollState
import elnovia.ui.core.scrollByDelta

internal class MouseWheelScrollHandler(private val scrollState: MutableState<ScrollState>) : (Density, Offset) -> Boolean {
  override fun invoke(mouseWheelInput: Density, scrollDelta: Offset): Boolean {
    scrollState.scrollByDelta(
      mouseWheelInput.run { scrollDelta.x.toDp() },
      mouseWheelInput.run { scrollDelta.y.toDp() }
    )
    // Every wheel event is reported as handled.
    return true
  }
}
