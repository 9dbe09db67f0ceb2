package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope

/**
 * Captures one indicator type, so each animated state draws its own indicator.
 */
internal class AnimatedChangeContentIndicatorBox(val content: ProgressSnippetIndicatorType) : BoxScope.() -> Unit {
  override fun invoke(box: BoxScope) {
    box.run {
      ProgressSnippetIndicator(content)
    }
  }
}
