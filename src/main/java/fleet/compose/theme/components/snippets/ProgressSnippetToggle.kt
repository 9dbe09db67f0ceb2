package fleet.compose.theme.components.snippets

import androidx.compose.runtime.MutableState

import elnovia.model.PerformScope

// Expansion only toggles when there is content to show.
internal class ProgressSnippetToggle(val hasContent: Boolean, val expanded: MutableState<Boolean>) : (PerformScope) -> Unit {
  override fun invoke(callback: PerformScope) {
    if (hasContent) {
      // Writing the shared state makes its readers, such as the chevron box, recompose.
      expanded.value = !expanded.value
    }
  }
}
