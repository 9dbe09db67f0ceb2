/*
 * Defines four shadow tokens as extension getters. On every read they convert the dp blur and
 * vertical offset to pixels with the context's density, so the result follows changes in density.
 */
package fleet.compose.theme.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fleet.compose.theme.density

import elnovia.ElnoviaContext

/**
 * The shadow tokens, in dp, turned into pixel Shadows with the context's density. border is the
 * thin outer shadow drawn under each size shadow.
 */
object ShadowSize {
  val ElnoviaContext.border: Shadow get() = token(Color(0x40000000), blur = 1.dp, offsetY = 0.dp)
  val ElnoviaContext.small: Shadow get() = token(Color(0x1A000000), blur = 4.dp, offsetY = 2.dp)
  val ElnoviaContext.medium: Shadow get() = token(Color(0x1A000000), blur = 16.dp, offsetY = 8.dp)
  val ElnoviaContext.large: Shadow get() = token(Color(0x33000000), blur = 32.dp, offsetY = 16.dp)

  /**
   * The offset is vertical only; at density 2, medium gives a 32-pixel blur and an offset of (0,
   * 16 px).
   */
  private fun ElnoviaContext.token(color: Color, blur: Dp, offsetY: Dp): Shadow =
    with(density) { Shadow(color, Offset(0f, offsetY.toPx()), blur.toPx()) }
}
