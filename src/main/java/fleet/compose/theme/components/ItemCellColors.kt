/*
 * Holds the colors of a list cell and exposes fill and border as aliases, plus an icon palette
 * taken from the text color.
 */
package fleet.compose.theme.components

import androidx.compose.ui.graphics.Color

/**
 * Colours of one list cell. fill and border are the background and its border; palette recolours
 * the cell's icon with the text colour.
 */
data class ItemCellColors(
  val text: Color,
  val secondaryText: Color,
  val background: Color,
  val backgroundBorder: Color,
) {
  val fill: Color get() = background
  val border: Color get() = backgroundBorder
  /**
   * A new map is built on every read.
   */
  val palette: Map<String, Color> get() = mapOf("icon" to text)
}
