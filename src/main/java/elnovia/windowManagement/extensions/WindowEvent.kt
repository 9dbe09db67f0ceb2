package elnovia.windowManagement.extensions

import elnovia.windowManagement.api.EventKey

/**
 * Events of the window as a whole.
 */
sealed interface WindowEvent {
  /** The mouse wheel turned somewhere in the window; also the key that picks such events. */
  object MouseWheelTurned : EventKey<MouseWheelTurned>(MouseWheelTurned::class), WindowEvent
}
