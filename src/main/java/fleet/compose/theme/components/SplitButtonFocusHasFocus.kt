package fleet.compose.theme.components

import androidx.compose.ui.focus.FocusState

/**
 * An update function that ignores the previous value and returns the captured focus state's
 * hasFocus.
 */
internal class SplitButtonFocusHasFocus(private val focusState: FocusState) : (Boolean) -> Boolean {
  override fun invoke(it: Boolean): Boolean = focusState.hasFocus
}
