/*
 * Renders a ProgressSnippetListItem by giving its indicatorType to ProgressSnippetIndicator and
 * its title to UiText inside a vertically centred Row, so indicators of a different height stay
 * level with the text.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.UiText

import elnovia.ElnoviaContext

/** One row of the snippet's content list: the item's indicator, then its title. */
@Composable
internal fun ElnoviaContext.ProgressSnippetListCell(item: ProgressSnippetListItem) {
  Row(verticalAlignment = Alignment.CenterVertically) {
    ProgressSnippetIndicator(item.indicatorType)
    Spacer(Modifier.width(4.dp))
    UiText(item.title)
  }
}
