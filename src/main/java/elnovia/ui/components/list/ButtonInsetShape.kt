package elnovia.ui.components.list

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 *  A shape to use for list items' backgrounds.
 */
internal data class ButtonInsetShape(
  val shape: Shape,
  val bottomInset: Dp,
  ) : Shape {
  /**
   * The outline is drawn taller than the layout bounds, spilling into the space below the item; a
   * zero inset leaves the wrapped shape unchanged.
   */
  override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
    val insetPx = with(density) { bottomInset.toPx() }

    // Extend the outline downwards by the bottom inset.
    val sizeWithInset = size.copy(height = size.height + insetPx)
    return shape.createOutline(sizeWithInset, layoutDirection, density)

  }
}
