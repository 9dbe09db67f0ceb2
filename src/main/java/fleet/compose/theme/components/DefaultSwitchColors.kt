/*
 * Picks switch colors from seven fixed colors. Only the Disabled interaction state is told apart,
 * so hover and press look the same as idle. checked affects only the content color.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState
import elnovia.ElnoviaContext

/**
 * Thumb and track take their disabled color when disabled. The content, the fill that shows the
 * state, takes the checked or unchecked color, and [contentColor] when disabled.
 */
class DefaultSwitchColors(
  private val thumbColor: Color,
  private val thumbDisabled: Color,
  private val trackColor: Color,
  private val trackDisabled: Color,
  private val checkedContentDefault: Color,
  private val uncheckedContentDefault: Color,
  private val contentColor: Color,
) : SwitchColors {
  /**
   * checked is ignored here, so the thumb has one enabled color for both positions.
   */
  @Composable
  override fun ElnoviaContext.thumbColor(checked: Boolean, interactionState: InteractionState): Color =
    if (interactionState == InteractionState.Disabled) thumbDisabled else thumbColor

  @Composable
  override fun ElnoviaContext.trackColor(checked: Boolean, interactionState: InteractionState): Color =
    if (interactionState == InteractionState.Disabled) trackDisabled else trackColor

  @Composable
  override fun ElnoviaContext.contentColor(checked: Boolean, interactionState: InteractionState): Color =
    when {
      // Disabled is checked first, so a disabled checked switch gets contentColor, not
      // checkedContentDefault.
      interactionState == InteractionState.Disabled -> contentColor
      checked -> checkedContentDefault
      else -> uncheckedContentDefault
    }
}
