/*
 * Draws the header buttons in list order, with a toolbar separator between neighbours and a 4 dp
 * spacer after them all.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.DefaultToolbarSeparator
import elnovia.ElnoviaContext

internal class SnippetHeaderButtons(private val buttons: List<@Composable () -> Unit>) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(row: RowScope) {
    // The cast throws unless the row scope is also an ElnoviaContext.
    val context = row as ElnoviaContext
    with(context) {
      buttons.forEachIndexed { index, button ->
        if (index != 0) {
          DefaultToolbarSeparator()
        }
        button()
      }
      Spacer(modifier = Modifier.width(4.dp))
    }
  }
}
