/*
 * Lays out a snippet header row from left to right: an 8 dp lead spacer, an optional icon with 4
 * dp on each side, the optional title, a progress spinner while in progress, and a hint in the
 * secondary list text color. Each optional part, spacing included, is skipped entirely when its
 * value is null or false.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.progressIndicators.ProgressSpinner
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

internal class SnippetHeaderRow(private val icon: ThemeKey<String>?,
                               private val title: (@Composable () -> Unit)?,
                               private val inProgress: Boolean,
                               private val hint: String?) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(row: RowScope) {
    // The row scope must also be a ElnoviaContext, or this cast throws.
    val context = row as ElnoviaContext
    with(context) {
      Spacer(modifier = Modifier.width(8.dp))

      if (icon != null) {
        Spacer(modifier = Modifier.width(4.dp))

        Icon(icon)

        Spacer(modifier = Modifier.width(4.dp))
      }

      // A null title leaves no gap, so the spinner or hint follows the icon or lead spacer
      // directly.
      title?.invoke()
      if (inProgress) {
        Spacer(modifier = Modifier.width(4.dp))
        ProgressSpinner()
      }
      if (hint != null) {
        Spacer(modifier = Modifier.width(6.dp))
        UiText(hint, theme[ThemeKeys.listItemTextSecondary])
      }
    }
  }
}
