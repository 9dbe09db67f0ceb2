/*
 * Draws a themed icon in a box, tinting the palette's "icon" entry with the style's foreground
 * color after the given alpha is applied.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope

import fleet.compose.theme.ThemeKey
import fleet.compose.theme.graphics.applyAlpha

import elnovia.ElnoviaContext

internal class RoundGhostButtonIcon(private val iconKey: ThemeKey<String>, private val style: ButtonStyle, private val alpha: Float) : @Composable (BoxScope) -> Unit {
  /**
   * The box scope is cast to ElnoviaContext; a scope of any other type throws ClassCastException.
   */
  @Composable override fun invoke(box: BoxScope) {
    (box as ElnoviaContext).Icon(iconKey, iconPalette = mapOf("icon" to style.colors.foreground.applyAlpha(alpha)))
  }
}
