/*
 * Gives the thumb color with the current alpha applied, reading both states on each read.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.graphics.applyAlpha
import elnovia.Cell

internal class ScrollBarThumbCell(
  private val thumbColor: State<Color>,
  private val alpha: State<Float>
) : Cell<Color> {
  override fun read(): Color {
    return thumbColor.value.applyAlpha(alpha.value)
  }
}
