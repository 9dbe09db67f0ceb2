/*
 * Lays out a header row: AnimatedChangeContent for the indicator type, a fixed 4 dp gap, then
 * AnimatedChangeContent for the title and its hover pointer icon.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.unit.dp

import elnovia.ElnoviaContext

internal class ProgressSnippetHeaderRowContent(val indicatorType: ProgressSnippetIndicatorType, val title: String, val pointerIcon: PointerIcon) :
  @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(row: RowScope) {
    (row as ElnoviaContext).run {
      AnimatedChangeContent(indicatorType)
      Spacer(Modifier.width(4.dp))
      AnimatedChangeContent(title, pointerIcon)
    }
  }
}
