/*
 * Draws the progress indicator for a given type, centered inside a box whose height is the
 * context's snippetHeaderHeight.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import elnovia.ElnoviaContext

internal object AnimatedChangeContentIndicator : @Composable (ElnoviaContext, ProgressSnippetIndicatorType) -> Unit {
  @Composable
  override fun invoke(context: ElnoviaContext, content: ProgressSnippetIndicatorType) {
    context.run {
      Box(
        modifier = Modifier.height(snippetHeaderHeight),
        contentAlignment = Alignment.Center,
        content = { AnimatedChangeContentIndicatorBox(content).invoke(this) },
      )
    }
  }
}
