/*
 * Supplies shadow modifiers that paint a blurred, offset copy of a shape's outline behind a
 * composable, clipped away inside the shape itself. The small, medium and large variants and the
 * Shadow-based overload each stack a border shadow under a primary one, both routed through
 * shadowHelper into the pixel-based shadow overload and then drawShadow. When the local shadow
 * test flag is on, the size variants instead have TestShadow read every color, blur, spread and
 * vertical offset from local settings, convert them from dp to pixels, and pass them to
 * testShadow. drawShadow builds its paint and outlines in the drawWithCache block and only replays
 * them in the draw phase.
 */
package fleet.compose.theme.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.skiaPaint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.noriaComposed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import fleet.common.settings.SettingsFileLocation
import fleet.common.settings.SettingsKey
import fleet.common.settings.querySettingsInLocation
import fleet.compose.theme.density

import elnovia.ElnoviaContext

import org.jetbrains.skia.ImageFilter

/**
 * Chooses between settings-driven test shadows and fixed ShadowSize shadows; the border shadow is
 * chained first, so it draws beneath the small one.
 */
fun Modifier.smallShadow(shape: Shape = RectangleShape): Modifier =
  noriaComposed { elnoviaContext ->
    with(elnoviaContext) {
      // The flag comes from the local settings file, and it alone decides which branch builds the
      // modifier.
      val isTest = querySettingsInLocation(SettingsFileLocation.Local, shadowTestFeatureFlag)
      if (isTest) {
        TestShadow(
          modifier = this@noriaComposed,
          shape = shape,
          primaryColorKey = smallShadowPrimaryColor,
          primaryBlurRadiusKey = smallShadowPrimaryBlurRaduis,
          primarySpreadRadiusKey = smallShadowPrimarySpreadRadius,
          primaryOffsetYKey = smallShadowPrimaryOffsetY,
          borderColorKey = smallShadowBorderColor,
          borderBlurRadiusKey = smallShadowBorderBlurRaduis,
          borderSpreadRadiusKey = smallShadowBorderSpreadRadius,
          borderOffsetYKey = smallShadowBorderOffsetY)
      }
      else {
        Modifier
          .shadowHelper(with(ShadowSize) { border }, shape = shape)
          .shadowHelper(with(ShadowSize) { small }, shape = shape)
      }
    }
  }

/**
 * Same flow as smallShadow, with the medium settings keys and ShadowSize medium as the primary
 * shadow.
 */
fun Modifier.mediumShadow(shape: Shape = RectangleShape): Modifier =
  noriaComposed { elnoviaContext ->
    with(elnoviaContext) {
      val isTest = querySettingsInLocation(SettingsFileLocation.Local, shadowTestFeatureFlag)
      if (isTest) {
        TestShadow(
          modifier = this@noriaComposed,
          shape = shape,
          primaryColorKey = mediumShadowPrimaryColor,
          primaryBlurRadiusKey = mediumShadowPrimaryBlurRaduis,
          primarySpreadRadiusKey = mediumShadowPrimarySpreadRadius,
          primaryOffsetYKey = mediumShadowPrimaryOffsetY,
          borderColorKey = mediumShadowBorderColor,
          borderBlurRadiusKey = mediumShadowBorderBlurRaduis,
          borderSpreadRadiusKey = mediumShadowBorderSpreadRadius,
          borderOffsetYKey = mediumShadowBorderOffsetY)
      }
      else {
        Modifier
          .shadowHelper(with(ShadowSize) { border }, shape = shape)
          .shadowHelper(with(ShadowSize) { medium }, shape = shape)
      }
    }
  }

/**
 * Same flow as smallShadow, with the large settings keys and ShadowSize large as the primary
 * shadow.
 */
fun Modifier.largeShadow(shape: Shape = RectangleShape): Modifier =
  noriaComposed { elnoviaContext ->
    with(elnoviaContext) {
      val isTest = querySettingsInLocation(SettingsFileLocation.Local, shadowTestFeatureFlag)
      if (isTest) {
        TestShadow(
          modifier = this@noriaComposed,
          shape = shape,
          primaryColorKey = largeShadowPrimaryColor,
          primaryBlurRadiusKey = largeShadowPrimaryBlurRaduis,
          primarySpreadRadiusKey = largeShadowPrimarySpreadRadius,
          primaryOffsetYKey = largeShadowPrimaryOffsetY,
          borderColorKey = largeShadowBorderColor,
          borderBlurRadiusKey = largeShadowBorderBlurRaduis,
          borderSpreadRadiusKey = largeShadowBorderSpreadRadius,
          borderOffsetYKey = largeShadowBorderOffsetY)
      }
      else {
        Modifier
          .shadowHelper(with(ShadowSize) { border }, shape = shape)
          .shadowHelper(with(ShadowSize) { large }, shape = shape)
      }
    }
  }

/**
 * Pairs a caller-supplied Shadow with the ShadowSize border shadow; both get the same
 * spreadRadius, in pixels, since shadowHelper hands it to the Float overload.
 */
fun Modifier.shadow(
  shadow: Shadow,
  shape: Shape = RectangleShape,
  spreadRadius: Float = 0f,
): Modifier = noriaComposed { context ->
  with(context) {
    Modifier
      .shadowHelper(with(ShadowSize) { border }, shape = shape, spreadRadius)
      .shadowHelper(shadow, shape = shape, spreadRadius)
  }
}

/**
 * Takes both shadows ready-made, so nothing here reads settings or ShadowSize; all values are
 * pixels, and borderShadow is chained first so it sits below primaryShadow.
 */
fun Modifier.testShadow(
  primaryShadow: Shadow,
  borderShadow: Shadow,
  primarySpreadRadius: Float = 0f,
  borderSpreadRadius: Float = 0f,
  shape: Shape = RectangleShape,
): Modifier = noriaComposed { context ->
  Modifier
    .shadowHelper(borderShadow, shape = shape, borderSpreadRadius)
    .shadowHelper(primaryShadow, shape = shape, primarySpreadRadius)
}

// Builds the primary and border shadows from the values stored in the local settings.
@Composable
private fun ElnoviaContext.TestShadow(
  modifier: Modifier,
  shape: Shape,
  primaryColorKey: SettingsKey<String>,
  primaryBlurRadiusKey: SettingsKey<Float>,
  primarySpreadRadiusKey: SettingsKey<Float>,
  primaryOffsetYKey: SettingsKey<Float>,
  borderColorKey: SettingsKey<String>,
  borderBlurRadiusKey: SettingsKey<Float>,
  borderSpreadRadiusKey: SettingsKey<Float>,
  borderOffsetYKey: SettingsKey<Float>,
): Modifier {
  // The dp values read below become pixels with this density; an offset Y of 2 at density 2 gives
  // 4 pixels.
  val density = this.density
  val primaryColor = querySettingsInLocation(SettingsFileLocation.Local, primaryColorKey)
  val primaryBlurRadius = querySettingsInLocation(SettingsFileLocation.Local, primaryBlurRadiusKey).dp
  val primarySpreadRadius = querySettingsInLocation(SettingsFileLocation.Local, primarySpreadRadiusKey).dp
  // Horizontal offsets are fixed at zero, so only the vertical offset can be set.
  val primaryOffsetX = 0f.dp
  val primaryOffsetY = querySettingsInLocation(SettingsFileLocation.Local, primaryOffsetYKey).dp
  val borderColor = querySettingsInLocation(SettingsFileLocation.Local, borderColorKey)
  val borderBlurRadius = querySettingsInLocation(SettingsFileLocation.Local, borderBlurRadiusKey).dp
  val borderSpreadRadius = querySettingsInLocation(SettingsFileLocation.Local, borderSpreadRadiusKey).dp
  val borderOffsetX = 0f.dp
  val borderOffsetY = querySettingsInLocation(SettingsFileLocation.Local, borderOffsetYKey).dp
  // A color string for which stringToColor returns null falls back to Color.Red.
  return modifier.testShadow(primaryShadow = Shadow(
    stringToColor(primaryColor) ?: Color.Red,
    Offset(density.run { primaryOffsetX.toPx() },
           density.run { primaryOffsetY.toPx() }),
    density.run { primaryBlurRadius.toPx() }
  ),
                             borderShadow = Shadow(
                               stringToColor(borderColor) ?: Color.Red,
                               Offset(density.run { borderOffsetX.toPx() },
                                      density.run { borderOffsetY.toPx() }),
                               density.run { borderBlurRadius.toPx() }
                             ),
                             primarySpreadRadius = density.run { primarySpreadRadius.toPx() },
                             borderSpreadRadius = density.run { borderSpreadRadius.toPx() },
                             shape = shape)
}

/**
 * Shadow holds blur and offset as pixels, so this resolves to the Float overload of shadow and
 * does no dp conversion.
 */
internal fun Modifier.shadowHelper(
  shadow: Shadow,
  shape: Shape = RectangleShape,
  spreadRadius: Float = 0f,
): Modifier = shadow(color = shadow.color,
                     blurRadius = shadow.blurRadius,
                     spreadRadius = spreadRadius,
                     offset = shadow.offset,
                     shape = shape)

/**
 * Dp variant; after converting with the draw scope's density it takes the same drawShadow path as
 * the Float overload.
 */
fun Modifier.shadow(
  color: Color,
  blurRadius: Dp,
  spreadRadius: Dp = 0.dp,
  offset: DpOffset = DpOffset.Zero,
  shape: Shape = RectangleShape,
) = drawWithCache {
  // first need to convert all of our Dp values to pixels before passing
  // down to the cache block
  val blurRadiusPx = blurRadius.toPx()
  val spreadRadiusPx = spreadRadius.toPx()
  val offsetPx = Offset(offset.x.toPx(), offset.y.toPx())
  drawShadow(
    color = color,
    offset = offsetPx,
    blurRadius = blurRadiusPx,
    spreadRadiusPx = spreadRadiusPx,
    shape = shape
  )
}

/**
 * Pixel variant: blur, spread and offset are used as given, with no density conversion.
 */
fun Modifier.shadow(
  color: Color,
  blurRadius: Float,
  spreadRadius: Float,
  offset: Offset,
  shape: Shape,
) = drawWithCache {
  drawShadow(color = color,
             offset = offset,
             blurRadius = blurRadius,
             spreadRadiusPx = spreadRadius,
             shape = shape)
}

// Draws the (optionally spread) outline with a drop-shadow filter, clipped so that only the part outside the content is visible.
private fun CacheDrawScope.drawShadow(
  color: Color,
  offset: Offset,
  blurRadius: Float,
  spreadRadiusPx: Float,
  shape: Shape,
): DrawResult {
  // The fill paints the whole outline; the drop-shadow filter set below turns that fill into its
  // shadow.
  val paint = Paint().apply {
    isAntiAlias = true
    style = PaintingStyle.Fill
    filterQuality = FilterQuality.High
  }
  val shadowFilter = paint.skiaPaint
  // Only a positive blur installs the filter, which is also the only place the shadow color and
  // offset are applied.
  if (blurRadius > 0) {
    shadowFilter.apply {
      // A blur of 10 gives sigma 0.57735 * 10 + 0.5 = 6.27, and each axis gets half of that, about
      // 3.14.
      val sigma = convertRadiusToSigma(blurRadius)
      // makeDropShadowOnly draws just the shifted, blurred shadow and not the source fill, so the
      // outline itself never appears.
      imageFilter = ImageFilter.makeDropShadowOnly(
        dx = offset.x,
        dy = offset.y,
        sigmaX = sigma / 2,
        sigmaY = sigma / 2,
        color = color.toArgb()
      )
    }
  }
  // Built at the content size; this one serves as the clip, while expandedOutline is what gets
  // painted.
  val shadowOutline = shape.createOutline(size, layoutDirection, this)
  val expandedOutline = if (spreadRadiusPx > 0) {
    // Both dimensions grow by twice the spread, and drawing shifts the outline back by the spread. A
    // 100x40 box with spread 4 becomes 108x48, reaching 4 past each side.
    val expandedSize = size.inflate(2 * spreadRadiusPx)
    shape.createOutline(expandedSize, layoutDirection, this)
  }
  else {
    // With no positive spread the painted outline is the same object as the clip outline.
    shadowOutline
  }
  // onDrawBehind paints before the content, so the shadow lies under it.
  return onDrawBehind {
    drawIntoCanvas { canvas ->
      clipOutline(shadowOutline, ClipOp.Difference) {
        // A negative spread is clamped to no shift, matching expandedOutline, which only grows for
        // a positive spread.
        val spreadShift = -spreadRadiusPx.coerceAtLeast(0f)
        translate(spreadShift, spreadShift) { canvas.drawOutline(expandedOutline, paint) }
      }
    }
  }
}

/**
 * Adds the amount to width and height only; the outline stays anchored at the origin, which is why
 * drawShadow translates it back.
 */
private fun Size.inflate(value: Float) = Size(width + value, height + value)

private inline fun DrawScope.clipOutline(
  outline: Outline,
  clipOp: ClipOp = ClipOp.Intersect,
  block: DrawScope.() -> Unit,
) {
  // Each Outline kind maps to its clip: rounded rectangles become a path, plain rectangles a rect
  // clip, and generic outlines reuse their own path.
  when (outline) {
    is Outline.Rounded  -> clipPath(Path().apply {
      addRoundRect(outline.roundRect)
    }, clipOp, block = block)
    is Outline.Rectangle -> clipRect(
      left = outline.rect.left,
      top = outline.rect.top,
      right = outline.rect.right,
      bottom = outline.rect.bottom,
      clipOp = clipOp,
      block = block)
    is Outline.Generic   -> clipPath(outline.path, clipOp = clipOp, block = block)
  }
}

/**
 * Returns zero for non-positive radii; drawShadow calls it only for positive ones.
 */
private fun convertRadiusToSigma(radius: Float): Float = if (radius > 0f) {
  (kBLUR_SIGMA_SCALE * radius + 0.5f)
}
else {
  0.0f
}

private const val kBLUR_SIGMA_SCALE = 0.57735f
