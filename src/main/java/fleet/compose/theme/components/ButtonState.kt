/*
 * Reduces the enabled, pressed and hovered flags to one state for color lookup.
 */
package fleet.compose.theme.components

/**
 * The pointer and enabled state a button's colors are resolved for.
 */
enum class ButtonState { Active, Hovered, Pressed, Disabled }

/**
 * Disabled wins over everything, and a press wins over hover.
 */
fun ButtonState(enabled: Boolean, isPressed: Boolean, isHovered: Boolean): ButtonState =
  when {
    !enabled -> ButtonState.Disabled
    // For example, enabled, pressed and hovered all true gives Pressed.
    isPressed -> ButtonState.Pressed
    isHovered -> ButtonState.Hovered
    else -> ButtonState.Active
  }
