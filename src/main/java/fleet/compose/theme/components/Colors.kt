/*
 * Holds one component color set as an immutable value compared field by field.
 */
package fleet.compose.theme.components

import androidx.compose.ui.graphics.Color

data class Colors(
    val background: Color,
    val foreground: Color,
    val hintText: Color,
    val border: Color,
    val focusRing: Color,
)
