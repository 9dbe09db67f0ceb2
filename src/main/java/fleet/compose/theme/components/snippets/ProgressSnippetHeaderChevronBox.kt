package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState

import fleet.compose.theme.components.AnimatedChevron

internal class ProgressSnippetHeaderChevronBox(val expanded: MutableState<Boolean>) : BoxScope.() -> Unit {
  override fun invoke(box: BoxScope) {
    box.run {
      // Reads the shared state, so the chevron recomposes whenever the toggle flips it.
      AnimatedChevron(expanded = expanded.value)
    }
  }
}
