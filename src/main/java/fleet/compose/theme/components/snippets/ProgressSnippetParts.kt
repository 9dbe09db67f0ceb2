package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * The snippet's title text. The hover icon is set on the text, so it shows only over the text and
 * not over the whole header.
 */
@Composable
internal fun ElnoviaContext.ProgressSnippetIndicatorText(text: String, hoverIcon: PointerIcon) {
  UiText(text, modifier = Modifier.pointerHoverIcon(hoverIcon))
}

/**
 * The subtitle: an optional icon and 4 dp gap, then the text in the secondary colour. With no text,
 * nothing is drawn, even when an icon key is set.
 */
@Composable
internal fun ElnoviaContext.ProgressSnippetSubtitle(content: SubtitleContent, hoverIcon: PointerIcon) {
  val text = content.text ?: return
  content.iconKey?.let { iconKey ->
    Icon(iconKey)
    Spacer(Modifier.width(4.dp))
  }
  UiText(text, color = theme[ThemeKeys.textSecondary], modifier = Modifier.pointerHoverIcon(hoverIcon))
}

/** One row of the snippet's content list: the item's indicator, then its title. */
@Composable
internal fun ElnoviaContext.ProgressSnippetListCell(item: ProgressSnippetListItem) {
  Row(verticalAlignment = Alignment.CenterVertically) {
    ProgressSnippetIndicator(item.indicatorType)
    Spacer(Modifier.width(4.dp))
    UiText(item.title)
  }
}
