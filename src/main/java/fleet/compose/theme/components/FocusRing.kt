package fleet.compose.theme.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import fleet.compose.theme.outline

/**
 * While focused, draws a ring Thickness.thick wide in color just outside shape; otherwise nothing.
 * It does not change the layout size.
 */
fun Modifier.focusRing(focused: Boolean, shape: Shape, color: Color): Modifier =
  if (focused) outline(Thickness.thick, color, shape) else this
