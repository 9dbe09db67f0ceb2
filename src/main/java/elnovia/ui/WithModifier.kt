/*
 * Wraps composable content in a box that carries a modifier for the content.
 */
package elnovia.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import elnovia.ElnoviaContext

/**
 * Applies [modifier] to what [content] emits: the content is laid out in a box carrying the modifier, which passes
 * its minimum size on to the content. Parent-data modifiers such as weight reach the enclosing layout.
 */
@Composable
fun ElnoviaContext.withModifier(modifier: Modifier, content: @Composable ElnoviaContext.() -> Unit) {
  // propagateMinConstraints passes the box's minimum size on to the content, so a fixed or
  // weighted size given by modifier reaches it.
  Box(modifier, propagateMinConstraints = true) { content() }
}
