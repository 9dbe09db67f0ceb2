package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.remember
import elnovia.ui.core.ScrollState

internal class ScrollBarContent(
  private val length: (DpOffset) -> Dp,
  private val scrollState: MutableState<ScrollState>,
  private val options: ScrollBarOptions,
  private val scrolling: StateCell<ScrollBarState>)
: @Composable (ElnoviaContext) -> Unit {
  @Composable override fun invoke(`$context`: ElnoviaContext) {
    val newValue = length(scrollState.value.position)
    val scrollStateFlow = `$context`.remember { MutableStateFlow(newValue) }
    // Assigning an equal value emits nothing, so the scrollbar wakes only when the computed length
    // changes.
    scrollStateFlow.value = newValue
    // Keyed on Unit, the effect starts once and keeps collecting the same remembered flow.
    LaunchedEffect(Unit) {
      // Marks the scrollbar as moving for a short while, then back to idle.
      suspend fun moveScrollState() {
        scrolling.update { ScrollBarState.Moving }
        delay(750)
        scrolling.update { ScrollBarState.Idle }
      }
      if (options.visibility.firstRender) {
        moveScrollState()
      }
      // The flow hands over its current value at once; only later changes move the scroll bar.
      scrollStateFlow.drop(1).collect {
        // Runs inline, so changes during the 750 ms delay merge into one later pass.
        moveScrollState()
      }
    }
  }
}
