package fleet.compose.theme.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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
     * the resource again. A cancelled load caches nothing, so the next call reads it again.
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
        } catch (e: CancellationException) {
            throw e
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
        return coloredSvgContent.encodeToByteArray().decodeToSvgPainter(iconData.density)
    }
}

/**
 * Reads an icon's bytes by resource path; null when there is no such resource.
 */
interface IconResourceReader {
    suspend fun read(path: String): ByteArray?
}

/**
 * Reads icons from the classpath resources, off the UI thread.
 */
object ClasspathIconReader : IconResourceReader {
    override suspend fun read(path: String): ByteArray? = withContext(Dispatchers.IO) {
        ClasspathIconReader::class.java.classLoader.getResourceAsStream(path)?.use { it.readBytes() }
    }
}

/**
 * One icon as drawn: its SVG path, the density it is decoded for, and the palette its slots get.
 */
data class IconData(
    val path: String,
    val density: Density,
    val palette: Map<String, Color>?,
    val resourceReader: IconResourceReader,
)

/**
 * Replaces each "{name}" slot in the SVG text with the palette colour as "#rrggbb" and each
 * "{name-opacity}" slot with its alpha, so SVG readers without 8-digit colours keep translucency.
 */
fun substitutePaletteKeys(svg: String, palette: Map<String, Color>): String =
    palette.entries.fold(svg) { text, (name, color) ->
        text.replace("{$name}", "#%06x".format(color.toArgb() and 0xFFFFFF))
            .replace("{$name-opacity}", color.alpha.toString())
    }

private val iconStore = SvgIconStore()

/**
 * The painter of an icon an earlier load has cached, or null.
 */
internal fun cachedIconPainter(iconData: IconData): Painter? = iconStore.fromCache(iconData)

/**
 * Loads (once) and returns the icon's painter; null when the icon is missing or cannot be decoded.
 */
internal suspend fun loadIconPainter(iconData: IconData): Painter? = iconStore.loadIconPainter(iconData)
