/*
 * Typed theme keys for text styles: the string id is what the theme looks up, and the TextSpec
 * type parameter fixes what the lookup returns, for regular, italic, semi-bold, multiline and
 * small text.
 */
package fleet.compose.theme.keys

import fleet.compose.theme.ThemeKey
import fleet.compose.theme.text.TextSpec

/**
 * Text style keys; the theme maps each to a TextSpec that composeStyle turns into a TextStyle.
 */
object TextStyleKeys {
  val default: ThemeKey<TextSpec> = ThemeKey("text.default")
  val defaultItalic: ThemeKey<TextSpec> = ThemeKey("text.defaultItalic")
  val defaultSemiBold: ThemeKey<TextSpec> = ThemeKey("text.defaultSemiBold")
  val defaultSemiBoldItalic: ThemeKey<TextSpec> = ThemeKey("text.defaultSemiBoldItalic")
  val defaultMultiline: ThemeKey<TextSpec> = ThemeKey("text.defaultMultiline")
  val small: ThemeKey<TextSpec> = ThemeKey("text.small")
}
