/*
 * Renders the optional hint text in a row. A 4 dp gap comes before the hint when an icon key or
 * main text is present, so the hint does not touch them.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey

import elnovia.ElnoviaContext

internal class SimpleButtonContentHintRow(private val hintText: String?, private val iconKey: ThemeKey<String>?, private val text: String?, private val hintTextColor: Color, private val fontFeatures: Map<FontFeatureTag, Int>) : @Composable (RowScope) -> Unit {
  @Composable override fun invoke(row: RowScope) {
    // With no hint text nothing is drawn, not even the spacer.
    if (hintText != null) {
      // For example, text "Save" with hint "Ctrl+S" gives a 4 dp gap and then the hint, while a
      // hint alone gets no gap.
      if (iconKey != null || text != null) {
        (row as ElnoviaContext).Spacer(Modifier.width(4.dp))
      }

      (row as ElnoviaContext).UiText(hintText, hintTextColor, fontFeatures = fontFeatures)
    }
  }
}
