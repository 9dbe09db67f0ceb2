/*
 * Draws an indeterminate spinner. An infinite transition moves an angle from 0 to 360 degrees at
 * constant speed, and a Canvas draws a 270-degree round-capped arc rotated by that angle. The size
 * defaults to the theme's icon size and the colour to the theme's primary icon colour.
 */
package fleet.compose.theme.components.progressIndicators

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.DpSize

import fleet.compose.theme.components.getDefaultIconSize
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * An indeterminate loading indicator: a three-quarter ring in color that turns once a second.
 */
@Composable
fun ElnoviaContext.ProgressSpinner(
  size: DpSize = getDefaultIconSize(),
  color: Color = theme[ThemeKeys.iconPrimary],
  modifier: Modifier = Modifier,
) {
  // LinearEasing keeps the speed even, so the step from 360 back to 0 shows no pause.
  val angle = rememberInfiniteTransition().animateFloat(
    initialValue = 0f,
    targetValue = 360f,
    animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing)),
  )
  // The angle is read only while drawing, so turning redraws without recomposing.
  Canvas(modifier.size(size)) {
    // The stroke is an eighth of the shorter side, so a 16-pixel canvas gets a 2-pixel ring.
    val stroke = this.size.minDimension / 8
    rotate(angle.value) {
      // The arc's box is inset by half the stroke on every side, so the stroke's outer edge meets
      // the canvas edge and is not clipped.
      drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 270f,
        useCenter = false,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = Size(this.size.width - stroke, this.size.height - stroke),
        style = Stroke(width = stroke, cap = StrokeCap.Round),
      )
    }
  }
}
