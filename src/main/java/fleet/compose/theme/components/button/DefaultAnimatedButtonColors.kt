/*
 * Wraps another ButtonColors and animates each colour it returns, so a change of state moves
 * gradually instead of jumping. Every method asks the wrapped colours for the target for the given
 * InteractionState. It feeds that target to animateColorAsState with that method's own spec and
 * returns the value for the current frame.
 */
package fleet.compose.theme.components.button

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.InteractionState
import elnovia.ElnoviaContext

class DefaultAnimatedButtonColors(
  private val buttonColors: ButtonColors,
  private val containerAnimationSpec: AnimationSpec<Color>,
  private val contentAnimationSpec: AnimationSpec<Color>,
  private val borderAnimationSpec: AnimationSpec<Color>,
  private val focusOutlineAnimationSpec: AnimationSpec<Color>,
) : ButtonColors {
  /**
   * Convenience form that uses one spec for the container, content, border and focus outline
   * alike.
   */
  constructor(
    buttonColors: ButtonColors,
    animationSpec: AnimationSpec<Color>,
  ) : this(buttonColors, animationSpec, animationSpec, animationSpec, animationSpec)

  @Composable
  override fun containerColor(interactionState: InteractionState): Color {
    // The animation state is remembered at this call position, so the first call shows the target
    // at once and later target changes animate from the colour last shown.
    return animateColorAsState(
      targetValue = buttonColors.containerColor(interactionState),
      animationSpec = containerAnimationSpec,
    ).value
  }

  @Composable
  override fun contentColor(interactionState: InteractionState): Color {
    return animateColorAsState(
      targetValue = buttonColors.contentColor(interactionState),
      animationSpec = contentAnimationSpec,
    ).value
  }

  // A missing border animates towards transparent, so the result is never null.
  @Composable
  override fun borderColor(interactionState: InteractionState): Color {
    return animateColorAsState(
      targetValue = buttonColors.borderColor(interactionState) ?: Color.Transparent,
      animationSpec = borderAnimationSpec,
    ).value
  }

  @Composable
  override fun focusOutline(interactionState: InteractionState): Color {
    return animateColorAsState(
      targetValue = buttonColors.focusOutline(interactionState),
      animationSpec = focusOutlineAnimationSpec,
    ).value
  }
}
