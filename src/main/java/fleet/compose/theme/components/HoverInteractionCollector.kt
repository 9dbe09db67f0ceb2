/*
 * Turns an interaction stream into a hovered flag: each Enter stays in the shared set until its
 * matching Exit removes it, and the callback fires only when the set switches between empty and
 * non-empty.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector

// Tracks active hover interactions and reports only changes of the hovered state.
private class HoverInteractionCollector(
  private val hoverInteractions: MutableSet<HoverInteraction.Enter>,
  private val onChange: (Boolean) -> Unit
) : FlowCollector<Interaction> {
  override suspend fun emit(value: Interaction) {
    val wasHovered = hoverInteractions.isNotEmpty()
    // Other interaction kinds leave the set unchanged, so they never fire onChange.
    when (value) {
      is HoverInteraction.Enter ->
        hoverInteractions.add(value)
      is HoverInteraction.Exit ->
        hoverInteractions.remove(value.enter)
    }
    val isHovered = hoverInteractions.isNotEmpty()
    // Two overlapping Enters give one onChange(true); only the second Exit fires onChange(false).
    if (wasHovered != isHovered) {
      onChange(isHovered)
    }
  }
}
