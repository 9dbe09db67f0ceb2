package fleet.compose.theme.components

import androidx.compose.ui.graphics.painter.Painter
import fleet.multiplatform.shims.ConcurrentHashMap
import fleet.util.decodeToStringUtf8
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.decodeToSvgPainter

private class SvgIconStore {
    /**
     * Wrapping lets the map store a miss as a value instead of null.
     */
    private sealed class PainterPresence {
        data class Present(val value: Painter):
            PainterPresence()

        data object Absent: PainterPresence()

        val painter: Painter? get() = (this as? Present)?.value
    }

    private val cache: ConcurrentHashMap<IconData, PainterPresence> = ConcurrentHashMap()

    /**
     * Used for synchronous drawing. Returns only what an earlier load has already put into the cache.
     */
    fun fromCache(iconData: IconData): Painter? = cache[iconData]?.painter

    /**
     * Missing and failed icons are cached as Absent, so later calls return null without reading
     * the resource again.
     */
    suspend fun loadIconPainter(iconData: IconData): Painter? = cache.getOrPut(iconData) {
        try {
            val painter: Painter? = if (iconData.density.density <= 1) {
                // Use the low dpi version if available
                val manifestPath = iconData.path
                // Only the first "dark" and first "light" are renamed, e.g. "icons/dark/run.svg"
                // becomes "icons/dark-low-dpi/run.svg".
                val lowDpiIconPath = manifestPath
                    .replaceFirst("dark", "dark-low-dpi")
                    .replaceFirst("light", "light-low-dpi")
                val lowDpiIconData = iconData.copy(path = lowDpiIconPath)
                doLoadIconPainter(lowDpiIconData)
            } else null

            // Falls back to the original path when no low-dpi variant loads.
            val computedIcon = painter ?: doLoadIconPainter(iconData)
            if (computedIcon != null) PainterPresence.Present(computedIcon) else PainterPresence.Absent
        } catch (e: Throwable) {
            PainterPresence.Absent
        }
    }.painter

    @OptIn(ExperimentalResourceApi::class)
    private suspend fun doLoadIconPainter(iconData: IconData): Painter? {
        val rawSvgContent = iconData.resourceReader.read(iconData.path)?.decodeToStringUtf8()
            ?: return null
        // Palette keys are substituted in the SVG text before it is encoded back to bytes and
        // decoded.
        val coloredSvgContent = iconData.palette?.let {
            substitutePaletteKeys(rawSvgContent, it)
        } ?: rawSvgContent
        return decodeToSvgPainter(coloredSvgContent.encodeToByteArray(), iconData.density)
    }
}
