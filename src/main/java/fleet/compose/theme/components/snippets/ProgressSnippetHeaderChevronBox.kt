/*
 * Composable box content that draws an AnimatedChevron, opened when expanded is true. Because
 * expanded.value is read during composition, the chevron recomposes whenever that state changes.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable

import fleet.compose.theme.components.AnimatedChevron

import elnovia.ElnoviaContext

internal class ProgressSnippetHeaderChevronBox(val expanded: MutableState<Boolean>) : @Composable (BoxScope) -> Unit {
  @Composable
  override fun invoke(box: BoxScope) {
    (box as ElnoviaContext).run {
      AnimatedChevron(isOpened = expanded.value)
    }
  }
}
