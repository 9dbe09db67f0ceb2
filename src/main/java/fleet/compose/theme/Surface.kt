/*
 * Modifiers that paint a surface's background and border. surface and surfaceHelper combine the
 * stock background, border and clip modifiers. drawSurface draws by hand inside drawWithCache. It
 * builds a fill outline, a border band made as the difference of two shape outlines, and straight
 * rectangles for a partial border. These are rebuilt only when the size or the inputs change, then
 * painted behind the content.
 */
package fleet.compose.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

import fleet.util.EnumSet

/**
 * Sides of a rectangle that a surface border may be drawn on.
 */
enum class Edge {
  /**
   * Start and End are resolved against the layout direction in edgeRects.
   */
  Start, Top, End, Bottom
}

/**
 * Fills the shape with background and draws a border of the given thickness and colour inside the
 * same shape. The border does not change the layout size.
 */
fun Modifier.surface(
  background: Color,
  borderThickness: Dp,
  borderColor: Color,
  shape: Shape = RectangleShape,
): Modifier = surface(background, BorderStroke(borderThickness, borderColor), shape)

/**
 * Fills the shape with background, then draws the border (if any) over it inside the same shape.
 */
fun Modifier.surface(
  background: Color,
  border: BorderStroke?,
  shape: Shape = RectangleShape,
): Modifier = background(background, shape).let { if (border != null) it.border(border, shape) else it }

/**
 * The styling of the Surface boxes: border and background in shape, and the content clipped to it.
 */
internal fun Modifier.surfaceHelper(shape: Shape, color: Color, border: BorderStroke?): Modifier =
  surface(background = color, border = border, shape = shape).clip(shape)

/**
 * Paints background in shape, then a border band borderThickness wide. outline moves the band
 * relative to the bounds: 0 puts it just inside them, -borderThickness just outside them. The band
 * is drawn only on the given edges; with every edge it follows the shape. A brush that is a
 * SolidColor(Color.Unspecified) paints nothing.
 */
fun Modifier.drawSurface(
  background: Brush,
  borderThickness: Dp,
  borderBrush: Brush,
  edges: EnumSet<Edge>,
  shape: Shape,
  outline: Dp,
): Modifier = drawWithCache {
  // Everything before onDrawBehind runs when the cache is rebuilt, not on every frame.
  val thickness = borderThickness.toPx()
  // Example: a 100×40 px node with a 2 px outline and a 1 px thickness gets an outer box of 96×36
  // at (2, 2) and an inner box of 94×34 at (3, 3). A negative outline pushes the outer box past
  // the bounds.
  val inset = outline.toPx()
  // The fill uses the full size, so outline never moves the background.
  val fill = shape.createOutline(size, layoutDirection, this)
  val outerSize = Size(size.width - 2 * inset, size.height - 2 * inset)
  val innerSize = Size(outerSize.width - 2 * thickness, outerSize.height - 2 * thickness)
  // There is no band when the thickness is zero or the outer box has no area, so a large inset
  // draws only the background.
  val band = if (thickness <= 0f || outerSize.minDimension <= 0f) null else Path().apply {
    val outer = Path().apply {
      addOutline(shape.createOutline(outerSize, layoutDirection, this@drawWithCache))
      translate(Offset(inset, inset))
    }
    // When the border is thick enough to leave no inner box, the band is the whole outer shape.
    if (innerSize.minDimension > 0f) {
      val inner = Path().apply {
        addOutline(shape.createOutline(innerSize, layoutDirection, this@drawWithCache))
        translate(Offset(inset + thickness, inset + thickness))
      }
      // Difference keeps the ring between the two outlines; each outline is created for its own
      // size.
      op(outer, inner, PathOperation.Difference)
    } else {
      addPath(outer)
    }
  }
  // The side rectangles use the same outer box, so a partial border lies exactly where the full
  // band would.
  val sides = edgeRects(Rect(Offset(inset, inset), outerSize), thickness, edges, layoutDirection)
  // Only a set that holds all four edges uses the shaped band. Any subset draws flat rectangles
  // that ignore the shape's corners.
  val allEdges = edges.size == Edge.entries.size
  onDrawBehind {
    // The background is painted first, so the border lies on top of it.
    if (!background.isUnspecified()) drawOutline(fill, background)
    if (band != null && !borderBrush.isUnspecified()) {
      if (allEdges) drawPath(band, borderBrush) else sides.forEach { drawRect(borderBrush, it.topLeft, it.size) }
    }
  }
}

/**
 * Only a solid Unspecified colour counts; gradients and other brushes always paint.
 */
private fun Brush.isUnspecified(): Boolean = this is SolidColor && value == Color.Unspecified

/**
 * The band's straight pieces along the chosen edges of rect; Start and End follow the layout
 * direction.
 */
private fun edgeRects(rect: Rect, thickness: Float, edges: EnumSet<Edge>, direction: LayoutDirection): List<Rect> =
  edges.map { edge ->
    val left = (edge == Edge.Start) == (direction == LayoutDirection.Ltr)
    // left is true for the physical left side: Start in LTR or End in RTL. Top and Bottom span the
    // full width of rect.
    when (edge) {
      Edge.Top -> Rect(rect.left, rect.top, rect.right, rect.top + thickness)
      Edge.Bottom -> Rect(rect.left, rect.bottom - thickness, rect.right, rect.bottom)
      Edge.Start, Edge.End ->
        if (left) Rect(rect.left, rect.top, rect.left + thickness, rect.bottom)
        else Rect(rect.right - thickness, rect.top, rect.right, rect.bottom)
    }
  }
