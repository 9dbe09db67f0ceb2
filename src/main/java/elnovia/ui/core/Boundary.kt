/*
 * Gives `content` a nested `ElnoviaContext`, remembered per call site, and provides it through
 * `LocalElnoviaContext` so descendants read the nested one.
 */
package elnovia.ui.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import elnovia.ElnoviaContext
import elnovia.LocalElnoviaContext
import elnovia.rememberContext

/**
 * Runs [content] in a nested context of its own. The content is a composable lambda, so it is also a
 * recomposition boundary: state read inside it reruns only the content.
 */
@Composable
fun ElnoviaContext.boundary(content: @Composable ElnoviaContext.() -> Unit) {
  // Remembered, so the same nested context survives recomposition.
  val nested = rememberContext()
  CompositionLocalProvider(LocalElnoviaContext provides nested) {
    nested.content()
  }
}
