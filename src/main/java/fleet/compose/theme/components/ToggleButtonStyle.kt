package fleet.compose.theme.components

/**
 * Decorations shared by both states, and the colors of the off and on states.
 */
data class ToggleButtonStyle(
  val decorations: ButtonDecorations,
  val offColors: ButtonColors,
  val onColors: ButtonColors,
) {
  /** The colors a selected toggle resolves its state against. */
  val selectedColors: ButtonColors get() = onColors

  /** The colors an unselected toggle resolves its state against. */
  val unselectedColors: ButtonColors get() = offColors
}
