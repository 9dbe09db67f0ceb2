package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState
import elnovia.ElnoviaContext

/**
 * Each color is chosen from the checked state and interaction state, within a composable
 * ElnoviaContext.
 */
interface SwitchColors {
  @Composable
  fun ElnoviaContext.thumbColor(checked: Boolean, interactionState: InteractionState): Color
  @Composable
  fun ElnoviaContext.trackColor(checked: Boolean, interactionState: InteractionState): Color
  @Composable
  fun ElnoviaContext.contentColor(checked: Boolean, interactionState: InteractionState): Color
}
