/*
 * Builds a plain cross-fade for content changes with no slide: the new content fades in while the
 * old fades out, both over 800 ms. The scope argument is ignored.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with
import androidx.compose.animation.core.tween

@OptIn(ExperimentalAnimationApi::class)
internal object AnimatedChangeContentFade : (AnimatedContentTransitionScope<*>) -> ContentTransform {
  override fun invoke(it: AnimatedContentTransitionScope<*>): ContentTransform =
      fadeIn(tween(800)) with
      fadeOut(tween(800))
}
