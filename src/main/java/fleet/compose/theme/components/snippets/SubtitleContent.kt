/*
 * Holds an optional icon key and optional text for a subtitle.
 */
package fleet.compose.theme.components.snippets

import fleet.compose.theme.ThemeKey

internal data class SubtitleContent(val iconKey: ThemeKey<String>?, val text: String?)
