/*
 * Draws a menu button's optional label followed by a chevron, which animates between its states
 * depending on whether the popup is shown.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import elnovia.ElnoviaContext

internal class SimpleMenuButtonRow(private val text: String?, private val colors: Colors, private val style: ButtonStyle, private val enabled: Boolean, private val popupShown: Boolean) : @Composable (RowScope) -> Unit {
  @Composable override fun invoke(row: RowScope) {
    // Without text only the chevron is drawn, with no gap before it. The label uses
    // colors.foreground, while the chevron uses the style's foreground or disabled foreground
    // depending on enabled.
    if (text != null) {
      (row as ElnoviaContext).UiText(text, colors.foreground, fontFeatures = style.decorations.fontFeatures)
      (row as ElnoviaContext).Spacer(Modifier.width(4.dp))
    }

    (row as ElnoviaContext).AnimatedChevron(palette = mapOf("icon" to if (enabled) style.colors.foreground else style.colors.disabledForeground), isOpened = popupShown)
  }
}
