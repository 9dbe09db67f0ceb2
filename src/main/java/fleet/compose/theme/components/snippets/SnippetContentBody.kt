/*
 * Gives a snippet body the height it may use below the header, chosen from the expanded state,
 * together with that state.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import elnovia.ElnoviaContext

private class SnippetContentBody(private val expanded: State<Boolean>,
                                 private val body: (maxHeight: Dp, isExpanded: Boolean) -> Unit) : (ElnoviaContext) -> Unit {
  override fun invoke(scroll: ElnoviaContext) {
    val maxHeight = if (expanded.value) {
      maxSnippetHeightExpanded - snippetHeaderHeight
    } else {
      maxSnippetHeightCollapsed - snippetHeaderHeight
    }
    // The same flag that chose the height is also passed on to the body.
    body(maxHeight, expanded.value)
  }
}
