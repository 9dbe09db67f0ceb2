/*
 * Models what pointer and focus are doing to a component, and derives that state from an
 * InteractionSource. Three collect calls subscribe to the source's hover, press and focus
 * interactions. derivedStateOf folds them into one value, which is remembered per source and per
 * enabled flag.
 */
package fleet.compose.theme

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

/**
 * What the pointer and focus are doing to a component. Disabled carries no focus flag; the others
 * say whether the component also has keyboard focus.
 */
sealed class InteractionState {
  /**
   * Lets styling code check focus without matching on the subtype.
   */
  abstract val isFocused: Boolean

  data object Disabled : InteractionState() {
    override val isFocused: Boolean get() = false
  }

  data class Idle(val focused: Boolean = false) : InteractionState() {
    override val isFocused: Boolean get() = focused
  }

  data class Hovered(val focused: Boolean = false) : InteractionState() {
    override val isFocused: Boolean get() = focused
  }

  data class Pressed(val focused: Boolean = false) : InteractionState() {
    override val isFocused: Boolean get() = focused
  }
}

/**
 * Folds this source's hover, press and focus interactions into one InteractionState. Disabled wins
 * over everything, then press over hover.
 */
@Composable
fun InteractionSource.collectInteractionStateAsState(enabled: Boolean = true): State<InteractionState> {
  // These three States are only read inside derivedStateOf below. That way the derived state
  // tracks them, and only the fold decides when the returned value changes.
  val hovered = collectIsHoveredAsState()
  val pressed = collectIsPressedAsState()
  val focused = collectIsFocusedAsState()
  // A new source, or a change to enabled, builds a fresh derived state.
  return remember(this, enabled) {
    derivedStateOf {
      when {
        // Example: a disabled, pressed component gives Disabled. An enabled, pressed and hovered
        // one gives Pressed, with the current focus copied in.
        !enabled -> InteractionState.Disabled
        pressed.value -> InteractionState.Pressed(focused = focused.value)
        hovered.value -> InteractionState.Hovered(focused = focused.value)
        else -> InteractionState.Idle(focused = focused.value)
      }
    }
  }
}
