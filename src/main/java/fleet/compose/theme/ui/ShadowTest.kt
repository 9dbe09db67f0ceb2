/*
 * Declares local-only settings keys for a shadow test flag and for three shadow sizes, plus a
 * parser that turns a color string into a Compose Color. Each size has a primary layer and a
 * border layer, and each layer has four keys: color, blur radius, spread radius and Y offset.
 * Colors are kept as strings, while the other values are floats. The parser returns null when the
 * input is missing or cannot be parsed, instead of throwing.
 */
package fleet.compose.theme.ui

import androidx.compose.ui.graphics.Color
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.compose.theme.graphics.css
import fleet.util.enumSetOf
import kotlinx.serialization.builtins.serializer

/**
 * Defaults to false and is stored only in the LOCAL settings location, like every key in this
 * file.
 */
val shadowTestFeatureFlag: SettingsKey<Boolean> = SettingsKey("ff.shadowTest", false, Boolean.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))

/**
 * The small, medium and large groups use the same key pattern: "<size>Shadow.<layer>.<property>".
 * Only the default values differ between them.
 */
val smallShadowPrimaryColor: SettingsKey<String> = SettingsKey("smallShadow.primary.color", "#0000001A", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowPrimaryBlurRaduis: SettingsKey<Float> = SettingsKey("smallShadow.primary.blurRadius", 4f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowPrimarySpreadRadius: SettingsKey<Float> = SettingsKey("smallShadow.primary.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowPrimaryOffsetY: SettingsKey<Float> = SettingsKey("smallShadow.primary.offsetY", 2f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))

/**
 * The border layer defaults to a 1f blur with no spread and no offset for all three sizes, so only
 * its color differs from the primary layer.
 */
val smallShadowBorderColor: SettingsKey<String> = SettingsKey("smallShadow.border.color", "#00000040", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowBorderBlurRaduis: SettingsKey<Float> = SettingsKey("smallShadow.border.blurRadius", 1f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowBorderSpreadRadius: SettingsKey<Float> = SettingsKey("smallShadow.border.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val smallShadowBorderOffsetY: SettingsKey<Float> = SettingsKey("smallShadow.border.offsetY", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))


/**
 * The primary layer's blur and Y offset grow with size: blur 4/16/32 and Y offset 2/8/16 for
 * small, medium and large.
 */
val mediumShadowPrimaryColor: SettingsKey<String> = SettingsKey("mediumShadow.primary.color", "#0000001A", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowPrimaryBlurRaduis: SettingsKey<Float> = SettingsKey("mediumShadow.primary.blurRadius", 16f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowPrimarySpreadRadius: SettingsKey<Float> = SettingsKey("mediumShadow.primary.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowPrimaryOffsetY: SettingsKey<Float> = SettingsKey("mediumShadow.primary.offsetY", 8f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))

val mediumShadowBorderColor: SettingsKey<String> = SettingsKey("mediumShadow.border.color", "#00000040", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowBorderBlurRaduis: SettingsKey<Float> = SettingsKey("mediumShadow.border.blurRadius", 1f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowBorderSpreadRadius: SettingsKey<Float> = SettingsKey("mediumShadow.border.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val mediumShadowBorderOffsetY: SettingsKey<Float> = SettingsKey("mediumShadow.border.offsetY", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))


/**
 * The large size is the only one whose primary color default differs from the small and medium
 * primary defaults.
 */
val largeShadowPrimaryColor: SettingsKey<String> = SettingsKey("largeShadow.primary.color", "#00000033", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowPrimaryBlurRaduis: SettingsKey<Float> = SettingsKey("largeShadow.primary.blurRadius", 32f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowPrimarySpreadRadius: SettingsKey<Float> = SettingsKey("largeShadow.primary.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowPrimaryOffsetY: SettingsKey<Float> = SettingsKey("largeShadow.primary.offsetY", 16f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))

val largeShadowBorderColor: SettingsKey<String> = SettingsKey("largeShadow.border.color", "#00000040", String.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowBorderBlurRaduis: SettingsKey<Float> = SettingsKey("largeShadow.border.blurRadius", 1f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowBorderSpreadRadius: SettingsKey<Float> = SettingsKey("largeShadow.border.spreadRadius", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))
val largeShadowBorderOffsetY: SettingsKey<Float> = SettingsKey("largeShadow.border.offsetY", 0f, Float.serializer(), false, locations = enumSetOf(SettingsLocation.LOCAL))

/**
 * A null input returns null right away.
 */
fun stringToColor(colorString: String?): Color? {
    if (colorString == null) return null;
    // runCatching turns any throw from the substring, toFloat or Color.css calls into a null
    // result.
    return runCatching {
        // Only one leading '#' is removed, so "#ff0000" and "ff0000" reach Color.css as the same
        // string.
        val cleanString = if (colorString.startsWith("#")) colorString.substring(1) else colorString
        if (cleanString.endsWith("%")) {
            //hex color rrggbb followed by an alpha given in percent, e.g. rrggbb25%
            val rgbaString = cleanString.substring(0, 6) // -> rrggbb
            // Everything after the first six characters, minus the trailing '%', is read as a
            // percentage. For example, "#00000025%" gives rgbaString "000000" and alpha 25 / 100 =
            // 0.25. An input such as "000000%" leaves an empty number, and "abc%" is shorter than
            // six characters, so both throw and produce null.
            val alpha = cleanString.substring(6).trimEnd('%').toFloat() / 100
            Color.css(rgbaString).copy(alpha = alpha)
        } else {
            // Without a '%' suffix, the whole remaining string is passed to Color.css unchanged.
            Color.css(cleanString)
        }
    }.getOrNull()
}
