/*
 * Holds the three fixed line widths that components share, from half a dp to two.
 */
package fleet.compose.theme.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Line widths: thin for popup borders, regular for component borders, thick for focus outlines.
 */
object Thickness {
  val thin: Dp = 0.5.dp
  val regular: Dp = 1.dp
  val thick: Dp = 2.dp
}
