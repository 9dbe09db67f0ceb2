/*
 * Holds the shared size constants for buttons: padding, minimum sizes and corner shapes in
 * regular, large and small variants. Large differs from regular only in a 40 dp instead of a 32 dp
 * minimum height; small shrinks the padding, the minimum size and the corner radius.
 */
package fleet.compose.theme.components.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * The geometry every compose-style button family shares: the same heights as the default, large
 * and small button decorations.
 */
object Buttons {
  val contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
  val smallContentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 2.dp)
  val minSize: DpSize = DpSize(64.dp, 32.dp)
  val largeMinSize: DpSize = DpSize(64.dp, 40.dp)
  val smallMinSize: DpSize = DpSize(48.dp, 24.dp)
  val shape: RoundedCornerShape = RoundedCornerShape(4.dp)
  val smallShape: RoundedCornerShape = RoundedCornerShape(3.dp)
}
