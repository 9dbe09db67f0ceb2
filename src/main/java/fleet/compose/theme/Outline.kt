/*
 * Draws a border-only decoration on a Modifier. The Color overload wraps its color in a SolidColor
 * and delegates to the Brush overload. That overload calls drawSurface with an unspecified
 * background brush, the given width, shape and edges, and the negated width as outline.
 */
package fleet.compose.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

import fleet.util.EnumSet

fun Modifier.outline(
    width: Dp,
    color: Color,
    shape: Shape = RectangleShape,
    edges: EnumSet<Edge> = EnumSet.allOf(),
): Modifier = outline(width, SolidColor(color), shape, edges)

/**
 * Built once at file level and passed as the background by every call of the Brush overload.
 */
private val UnspecifiedBrush = SolidColor(Color.Unspecified)

fun Modifier.outline(
    width: Dp,
    brush: Brush,
    shape: Shape = RectangleShape,
    edges: EnumSet<Edge> = EnumSet.allOf(),
): Modifier = drawSurface(
    background = UnspecifiedBrush,
    borderThickness = width,
    borderBrush = brush,
    edges = edges,
    shape = shape,
    outline = -width
)
