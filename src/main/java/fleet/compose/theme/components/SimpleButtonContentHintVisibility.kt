/*
 * Serves as the content of an animated-visibility block. It wraps the hint row in a Row, so the
 * spacer and the hint text lie side by side while the enter or exit animation runs.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.graphics.Color

import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey

import elnovia.ElnoviaContext

internal class SimpleButtonContentHintVisibility(private val hintText: String?, private val iconKey: ThemeKey<String>?, private val text: String?, private val hintTextColor: Color, private val fontFeatures: Map<FontFeatureTag, Int>) : @Composable (AnimatedVisibilityScope) -> Unit {
  /**
   * A new hint row is built on each invocation from the current arguments, so the hint always
   * reflects the latest values.
   */
  @Composable override fun invoke(scope: AnimatedVisibilityScope) {
    (scope as ElnoviaContext).Row(content = SimpleButtonContentHintRow(hintText, iconKey, text, hintTextColor, fontFeatures))
  }
}
