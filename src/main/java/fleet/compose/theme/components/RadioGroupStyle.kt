/*
 * Holds whether a radio group is laid out vertically, and its spacing.
 */
package fleet.compose.theme.components

import androidx.compose.ui.unit.Dp

data class RadioGroupStyle(
  val isVertical: Boolean,
  val spacing: Dp,
)
