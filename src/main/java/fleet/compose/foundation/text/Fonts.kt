/*
 * Text value types and composition locals: OpenType feature tags, the decorations a UiText may
 * draw, and the font family and rasterization settings. Each local has a default for when no
 * provider is present.
 */
package fleet.compose.foundation.text

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.FontRasterizationSettings
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration

/**
 * An OpenType feature tag such as "tnum"; with a value it becomes part of fontFeatureSettings.
 */
@JvmInline
value class FontFeatureTag(val tag: String)

/**
 * Text decorations a UiText can draw.
 */
enum class NoriaTextDecoration(val decoration: TextDecoration) {
  Underline(TextDecoration.Underline),
  LineThrough(TextDecoration.LineThrough),
}

/**
 * The fonts theme text styles are drawn with.
 */
class FontResources(val fontFamily: FontFamily)

/**
 * As a static local, changing the provided value recomposes the whole provided subtree, not only
 * the readers.
 */
val LocalFontResources: ProvidableCompositionLocal<FontResources> =
  staticCompositionLocalOf { FontResources(FontFamily.Default) }

/**
 * FontRasterizationSettings is experimental text API, which requires the opt-in; the default is
 * the platform's own setting.
 */
@OptIn(ExperimentalTextApi::class)
val LocalFontRasterizationSettings: ProvidableCompositionLocal<FontRasterizationSettings> =
  staticCompositionLocalOf { FontRasterizationSettings.PlatformDefault }
