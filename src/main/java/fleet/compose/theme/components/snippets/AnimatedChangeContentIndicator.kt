package fleet.compose.theme.components.snippets

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable

internal object AnimatedChangeContentIndicator : @Composable (AnimatedVisibilityScope, ProgressSnippetIndicatorType) -> Unit {
  @Composable
  override fun invoke(animatedContentScope: AnimatedVisibilityScope, content: ProgressSnippetIndicatorType) {
    animatedContentScope.run {
      // The box has a fixed header height and centred content, so swapping indicators during the
      // fade keeps the row height steady.
      Box(
        modifier = Modifier.height(snippetHeaderHeight),
        contentAlignment = Alignment.Center,
        content = AnimatedChangeContentIndicatorBox(content),
      )
    }
  }
}
