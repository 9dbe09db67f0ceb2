/*
 * Composable box content that draws ProgressSnippetIndicator for the stored type.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import elnovia.ElnoviaContext

internal class AnimatedChangeContentIndicatorBox(val content: ProgressSnippetIndicatorType) : @Composable (BoxScope) -> Unit {
  @Composable
  override fun invoke(box: BoxScope) {
    (box as ElnoviaContext).run {
      ProgressSnippetIndicator(content)
    }
  }
}
