/*
 * Colour helpers that scale an existing alpha and parse CSS hex strings into Compose colours.
 */
package fleet.compose.theme.graphics

import androidx.compose.ui.graphics.Color

/**
 * Multiplies this colour's alpha by alpha, so a translucent colour gets fainter still.
 */
fun Color.applyAlpha(alpha: Float): Color = copy(alpha = this.alpha * alpha)

/**
 * Parses a CSS hex colour without the leading '#': "rrggbb", or "rrggbbaa" with the alpha last.
 * Any other input throws IllegalArgumentException.
 */
fun Color.Companion.css(hex: String): Color {
  require((hex.length == 6 || hex.length == 8) && hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) {
    "Not a CSS hex colour: \"$hex\""
  }
  // For example, "3366ff80" gives rgb 0x3366ff, so red is 51, green 102 and blue 255, and alpha is
  // 0x80 = 128; with only six digits the alpha is 255.
  val rgb = hex.substring(0, 6).toInt(16)
  val alpha = if (hex.length == 8) hex.substring(6).toInt(16) else 0xFF
  return Color(red = rgb shr 16 and 0xFF, green = rgb shr 8 and 0xFF, blue = rgb and 0xFF, alpha = alpha)
}
