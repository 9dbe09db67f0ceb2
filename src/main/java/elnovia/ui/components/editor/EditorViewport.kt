/*
 * Wraps a TextLayoutResult together with the density to turn Dp points into document offsets
 * through the layout's position queries. It also precomputes one chunk per laid-out line, holding
 * the markup intervals that touch that line shifted to line-relative offsets. The chunks and the
 * viewport cooperate: a chunk asks the viewport whether a point lies in the space just after its
 * line.
 */
package elnovia.ui.components.editor

import andel.intervals.Interval
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import elnovia.model.components.editor.MarkupData

/**
 * The laid-out text of an editor, for turning pointer points (relative to the text, in Dp) into document offsets.
 * Each line is one text chunk carrying the markup that touches it.
 */
class EditorViewport(
    private val layout: TextLayoutResult,
    private val density: Density,
    markup: List<Interval<Long, MarkupData>>,
) {
    /**
     * The chunks by line index.
     */
    val textChunks: Map<Int, TextChunk> = (0 until layout.lineCount).associateWith { line ->
        val start = layout.getLineStart(line).toLong()
        // The last line has no next line start, so its end is the text length.
        val last = line == layout.lineCount - 1
        val end = if (last) layout.layoutInput.text.length.toLong() else layout.getLineStart(line + 1).toLong()
        val relative = markup
            .filter { it.from <= end && it.to >= start }
            .map { it.copy(from = it.from - start, to = it.to - start) }
        TextChunk(line, start, end, last, relative)
    }

    /**
     * The offset for point: the nearest caret position, or with characterUnderPoint the offset of the character
     * the point lies on. coversText is true when the point lies on the text of its line.
     */
    fun pointToOffset(point: DpOffset, characterUnderPoint: Boolean = false): PointOffset {
        val position = toPx(point)
        val line = layout.getLineForVerticalPosition(position.y)
        val nearest = layout.getOffsetForPosition(position)
        // Example: character 3 spans x 30 to 40 and the point is at x 37. The nearest boundary is
        // 4, whose x of 40 lies past 37, so the offset becomes 3, the character under the point.
        // At the line's start no step back is taken, so the offset never moves into the previous
        // line.
        val offset = if (characterUnderPoint && nearest > layout.getLineStart(line) &&
            layout.getHorizontalPosition(nearest, true) > position.x
        ) nearest - 1 else nearest
        // Half-open line box: a point right of the line's end gives false even though its nearest
        // offset is the line end.
        val coversText = position.y >= layout.getLineTop(line) && position.y < layout.getLineBottom(line) &&
            position.x >= layout.getLineLeft(line) && position.x < layout.getLineRight(line)
        return PointOffset(offset.toLong(), coversText)
    }

    internal fun toPx(point: DpOffset): Offset = with(density) { Offset(point.x.toPx(), point.y.toPx()) }

    /**
     * True when point lies on the line, within one space width after its text.
     */
    internal fun coversSpaceWidthAfterLine(line: Int, point: DpOffset): Boolean {
        val position = toPx(point)
        val right = layout.getLineRight(line)
        return position.y >= layout.getLineTop(line) && position.y < layout.getLineBottom(line) &&
            position.x >= right && position.x < right + spaceWidth
    }

    /**
     * Measured on the first space (or else the first character), which holds for monospaced text.
     */
    private val spaceWidth: Float by lazy {
        // Computed once per viewport, on first use. Newlines are skipped when no space exists.
        val text = layout.layoutInput.text.text
        val index = text.indexOf(' ').takeIf { it >= 0 } ?: text.indexOfFirst { it != '\n' }
        // For empty text, or text of only newlines, the width is 0. The range check in
        // coversSpaceWidthAfterLine is then empty and always false.
        if (index < 0) 0f else layout.getBoundingBox(index).width
    }
}

/**
 * A document offset found for a point.
 */
data class PointOffset(val offset: Long, val coversText: Boolean)

/**
 * One line of laid-out text: offsets start until end, except that the document's last chunk also holds its end.
 * relativeIntervals are the markup ranges touching it, relative to start.
 */
class TextChunk internal constructor(
    private val line: Int,
    val start: Long,
    val end: Long,
    val lastInDocument: Boolean,
    val relativeIntervals: List<Interval<Long, MarkupData>>,
) {
    /**
     * The chunk keeps its line index private, so this delegates to the viewport with it.
     */
    fun coversSpaceWidthAreaAfterChunk(viewport: EditorViewport, point: DpOffset): Boolean =
        viewport.coversSpaceWidthAfterLine(line, point)
}
