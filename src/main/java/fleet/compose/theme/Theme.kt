/*
 * Holds theme values in a map keyed by name and reads them from a JSON resource. readTheme loads
 * the file from the classpath, converts each section to its value type, and stores everything in
 * one flat map. Names must therefore be unique across colours, icons and text styles; a later
 * section overwrites an earlier one. Code reaches the theme through LocalTheme, captured in an
 * ElnoviaContext, and looks up values with typed ThemeKeys. The stored value is cast to the key's
 * type without a check.
 */
package fleet.compose.theme

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.platform.LocalDensity
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

import fleet.compose.theme.graphics.css
import fleet.compose.theme.text.TextSpec
import fleet.util.decodeToStringUtf8

import elnovia.ElnoviaContext

/**
 * Theme values by key name: a Color for colour keys, the SVG resource path for icon keys, a
 * TextSpec for text style keys.
 */
class Theme(private val values: Map<String, Any>) {
  /**
   * A key the theme does not hold is a programming error, so it fails with the key's name.
   */
  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: ThemeKey<T>): T =
    (values[key.name] ?: error("The theme has no value for key \"${key.name}\"")) as T

  /**
   * lazy runs the read only once and is synchronized by default. A missing or malformed file
   * throws on the first access to default.
   */
  companion object {
    /**
     * The default theme, read once from the data file under resources on first use.
     */
    val default: Theme by lazy { readTheme(DEFAULT_THEME_RESOURCE) }
  }
}

/**
 * Classpath resource that holds every colour, icon path and text style of the default theme.
 */
const val DEFAULT_THEME_RESOURCE: String = "theme/default-theme.json"

/**
 * Reads a theme data file: "colors" maps names to "#rrggbb" or "#rrggbbaa", "icons" maps icon keys
 * to SVG resource paths, and "textStyles" maps text style keys to TextSpec objects.
 */
fun readTheme(resource: String): Theme {
  // The theme class's own loader resolves the path, so the file must be on that classpath.
  val text = Theme::class.java.classLoader.getResourceAsStream(resource)
                 ?.use { it.readBytes().decodeToStringUtf8() }
             ?: error("Theme data file $resource is missing")
  // Parsing throws on invalid JSON, and jsonObject throws on a root that is not an object.
  val root = Json.parseToJsonElement(text).jsonObject
  val values = HashMap<String, Any>()
  // A missing section is skipped. The leading # is removed, so a colour written with or without it
  // reaches Color.css in the same form.
  root["colors"]?.jsonObject?.forEach { (name, value) ->
    values[name] = Color.css(value.jsonPrimitive.content.removePrefix("#"))
  }
  // Icon paths are stored as plain strings, without resolving them.
  root["icons"]?.jsonObject?.forEach { (name, value) -> values[name] = value.jsonPrimitive.content }
  // A malformed text style entry throws, and no theme is returned.
  root["textStyles"]?.jsonObject?.forEach { (name, value) ->
    values[name] = Json.decodeFromJsonElement(TextSpec.serializer(), value)
  }
  return Theme(values)
}

/**
 * The theme in effect; without a provider it is the default theme.
 */
val LocalTheme: ProvidableCompositionLocal<Theme> = staticCompositionLocalOf { Theme.default }

/**
 * Reads a composition local as it was where this context was made, so it also works outside
 * composition (in handlers and non-composable lambdas).
 */
fun <T> ElnoviaContext.getCurrent(local: CompositionLocal<T>): T = compositionLocals[local]

/**
 * The current theme of this context, the same value as getCurrent(LocalTheme).
 */
val ElnoviaContext.theme: Theme
  get() = getCurrent(LocalTheme)

/**
 * The density where this context was made, for converting dp values to pixels.
 */
val ElnoviaContext.density: Density
  get() = getCurrent(LocalDensity)
