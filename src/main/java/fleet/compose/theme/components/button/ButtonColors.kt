/*
 * Describes the four colours ComposeButton reads on each composition: container, content, optional
 * border and focus outline. Each is a function of the current InteractionState, so an
 * implementation can switch colours as hover, press, focus or disabled change.
 */
package fleet.compose.theme.components.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState

/**
 * The colors of a [ComposeButton], each picked for the current interaction state.
 */
interface ButtonColors {
  @Composable
  fun containerColor(interactionState: InteractionState): Color

  @Composable
  fun contentColor(interactionState: InteractionState): Color

  /**
   * Null draws no border.
   */
  @Composable
  fun borderColor(interactionState: InteractionState): Color?

  /**
   * The ring drawn around the button while it has keyboard focus.
   */
  @Composable
  fun focusOutline(interactionState: InteractionState): Color
}
