package fleet.compose.theme

/**
 * Typed key into the Theme. T is the value type (a Color, an icon's SVG path, a TextSpec); keys
 * with the same name are equal.
 */
data class ThemeKey<T>(val name: String)
