/*
 * Builds the transform used when animated content changes. New content slides in from a full
 * height below and fades in, while old content slides up by its full height and fades out, each
 * over 800 ms.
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
internal object AnimatedChangeContentEnter : (AnimatedContentTransitionScope<*>) -> ContentTransform {
  override fun invoke(it: AnimatedContentTransitionScope<*>): ContentTransform {

    // For content 40 px tall, the new content starts at y = 40 and the old content ends at y =
    // -40.
    return slideInVertically(tween(800), AnimatedChangeContentInitialOffset) + fadeIn(tween(800)) with
        slideOutVertically(tween(800), AnimatedChangeContentTargetOffset) + fadeOut(tween(800))
  }
}
