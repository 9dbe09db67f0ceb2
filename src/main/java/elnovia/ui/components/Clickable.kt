/*
 * Makes content clickable by wrapping it in a box that carries Compose's clickable modifier.
 */
package elnovia.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import elnovia.ElnoviaContext

/**
 * Shows [content] in a box that runs [onClick] when it is clicked, with no press indication.
 */
@Composable
fun ElnoviaContext.clickable(
  onClick: () -> Unit,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  // With a null interaction source and a null indication, Compose draws no ripple or press state.
  // The click is still reported to onClick.
  Box(Modifier.clickable(interactionSource = null, indication = null, onClick = onClick)) {
    // Runs with the context as receiver, since within this Box this is the context wrapper for the
    // BoxScope.
    content()
  }
}
