package fleet.compose.theme.components

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.skiaCanvas
import androidx.compose.ui.unit.DpSize
import fleet.util.decodeToStringUtf8
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import elnovia.ElnoviaContext
import org.jetbrains.skia.Rect
import org.jetbrains.skia.skottie.Animation

private object LottieAnimation {
  /**
   * Logger named after LottieAnimation, for messages from this file.
   */
  val logger: KLogger = KLoggers.logger(LottieAnimation::class)
}

/**
 * A Lottie animation resource and the colours its "{name}" slots get.
 */
data class LottieSpec(val path: String, val palette: Map<String, Color>)

/**
 * Plays the Lottie animation in a loop at size, drawn by Skia's Skottie. An animation that cannot
 * be read draws nothing and is logged.
 */
@Composable
fun ElnoviaContext.LottieAnimation(animation: LottieSpec, size: DpSize, modifier: Modifier = Modifier) {
  val skottie = remember(animation) { loadLottie(animation) }
  DisposableEffect(skottie) {
    onDispose { skottie?.close() }
  }
  val time = remember(skottie) { mutableFloatStateOf(0f) }
  LaunchedEffect(skottie) {
    if (skottie == null || skottie.duration <= 0f) return@LaunchedEffect
    val start = withInfiniteAnimationFrameNanos { it }
    while (true) {
      withInfiniteAnimationFrameNanos { time.floatValue = ((it - start) / 1e9f) % skottie.duration }
    }
  }
  // The time is read only while drawing, so each frame redraws without recomposing.
  Canvas(modifier.size(size)) {
    if (skottie != null) {
      skottie.seekFrameTime(time.floatValue)
      drawIntoCanvas { skottie.render(it.skiaCanvas, Rect.makeWH(this.size.width, this.size.height)) }
    }
  }
}

/**
 * Reads the animation JSON, puts each palette colour into its "{name}" slot as [r, g, b, a], and
 * builds the Skottie animation; null when that fails.
 */
private fun loadLottie(animation: LottieSpec): Animation? = try {
  val json = LottieSpec::class.java.classLoader.getResourceAsStream(animation.path)
               ?.use { it.readBytes().decodeToStringUtf8() }
             ?: error("Lottie resource ${animation.path} is missing")
  val colored = animation.palette.entries.fold(json) { text, (name, color) ->
    text.replace("\"{$name}\"", "[${color.red}, ${color.green}, ${color.blue}, ${color.alpha}]")
  }
  Animation.makeFromString(colored)
} catch (e: Exception) {
  LottieAnimation.logger.error(e, "Cannot load Lottie animation ${animation.path}")
  null
}
