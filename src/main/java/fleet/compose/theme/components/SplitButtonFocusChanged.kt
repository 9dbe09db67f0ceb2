/*
 * A focus-change callback that writes whether the observed element or one of its children holds
 * focus into the leftButtonHasFocus state cell.
 */
package fleet.compose.theme.components

import androidx.compose.ui.focus.FocusState

import elnovia.ClosureContext
import elnovia.StateCell

internal class SplitButtonFocusChanged(private val leftButtonHasFocus: StateCell<Boolean>) : (ClosureContext, FocusState) -> Unit {
  override fun invoke(scope: ClosureContext, focusState: FocusState) {
    leftButtonHasFocus.update(SplitButtonFocusHasFocus(focusState))
  }
}
