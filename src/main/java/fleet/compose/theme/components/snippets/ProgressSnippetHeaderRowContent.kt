package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.unit.dp

internal class ProgressSnippetHeaderRowContent(val indicatorType: ProgressSnippetIndicatorType, val title: String, val pointerIcon: PointerIcon) :
  RowScope.() -> Unit {
  override fun invoke(row: RowScope) {
    row.run {
      AnimatedChangeContent(indicatorType)
      // A fixed 4 dp gap between the indicator and the title matches the icon gap in the subtitle
      // row.
      Spacer(Modifier.width(4.dp))
      AnimatedChangeContent(title, pointerIcon)
    }
  }
}
