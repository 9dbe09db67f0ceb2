/*
 * Renders a subtitle row: an optional leading icon, then the text in the theme's secondary text
 * color, with the given pointer icon on hover. The RowScope must also be an ElnoviaContext.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

internal class SubtitleRowContent(val content: SubtitleContent, val hoverIcon: PointerIcon) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(row: RowScope) {
    (row as ElnoviaContext).run {
      // A null text renders nothing, not even the icon.
      content.text?.let {
        // The icon and its 4 dp gap appear only when iconKey is set.
        content.iconKey?.let { iconKey ->
          Icon(iconKey)
          Spacer(Modifier.width(4.dp))
        }
        UiText(content.text, color = theme.get(ThemeKeys.textSecondary), modifier = Modifier.pointerHoverIcon(hoverIcon))
      }
    }
  }
}
