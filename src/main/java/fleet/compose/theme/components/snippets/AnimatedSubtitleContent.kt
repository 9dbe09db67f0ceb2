/*
 * Builds the transform for subtitle changes: the new subtitle slides in from a full height below
 * and fades in, while the old one slides up a full height and fades out, each over 800 ms.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

@OptIn(ExperimentalAnimationApi::class)
internal object AnimatedSubtitleContent : (AnimatedContentTransitionScope<*>) -> ContentTransform {
  override fun invoke(it: AnimatedContentTransitionScope<*>): ContentTransform =
      slideInVertically(tween(800), SubtitleInitialOffset) + fadeIn(tween(800)) with
      slideOutVertically(tween(800), SubtitleTargetOffset) + fadeOut(tween(800))
}
