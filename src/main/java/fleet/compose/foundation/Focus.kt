/*
 * Pointer and focus modifiers: one stops a node from taking focus, the other moves focus to a node
 * when it is pressed.
 */
package fleet.compose.foundation

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Keeps this node from taking focus, by keyboard or by request.
 */
fun Modifier.nonFocusable(): Modifier = focusProperties { canFocus = false }

/**
 * Requests focus through focusRequester when a pointer presses this node and focus is not already
 * on it or inside it. focusState is read on each press, so it sees the current state.
 */
fun Modifier.focusOnPointerPress(focusRequester: FocusRequester, focusState: () -> FocusState?): Modifier =
  pointerInput(focusRequester, focusState) {
    // awaitEachGesture starts over after every gesture, so each press is checked again.
    awaitEachGesture {
      // requireUnconsumed = false still reacts when a child, such as a clickable, has consumed the
      // down event.
      awaitFirstDown(requireUnconsumed = false)
      // hasFocus also covers descendants, so pressing an already focused child keeps focus where
      // it is. A null state counts as unfocused.
      if (focusState()?.hasFocus != true) focusRequester.requestFocus()
    }
  }
