/*
 * Bundles a button's decorations and colors into one immutable value compared by content.
 */
package fleet.compose.theme.components

data class ButtonStyle(
    val decorations: ButtonDecorations,
    val colors: ButtonColors,
)
