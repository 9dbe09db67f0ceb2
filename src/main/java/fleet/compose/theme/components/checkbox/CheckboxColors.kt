/*
 * Defines the colour lookups that TriStateCheckbox makes on each composition, keyed by checkbox
 * state and interaction state. Each is an ElnoviaContext extension, so callers reach them through
 * with(colors) and implementations may read from the context.
 */
package fleet.compose.theme.components.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState
import elnovia.ElnoviaContext

/**
 * The colors of a checkbox, picked from its checkbox state and interaction state.
 */
interface CheckboxColors {
  @Composable
  fun ElnoviaContext.borderColor(checkboxState: CheckboxState, interactionState: InteractionState): Color

  @Composable
  fun ElnoviaContext.boxColor(checkboxState: CheckboxState, interactionState: InteractionState): Color

  @Composable
  fun ElnoviaContext.iconColor(checkboxState: CheckboxState, interactionState: InteractionState): Color

  @Composable
  fun ElnoviaContext.contentColor(checkboxState: CheckboxState, interactionState: InteractionState): Color

  /**
   * Unlike the others it takes no interaction state; whether the ring shows is decided by the
   * caller's focus tracking.
   */
  @Composable
  fun ElnoviaContext.focusRingColor(checkboxState: CheckboxState): Color
}
