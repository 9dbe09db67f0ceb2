/*
 * Box content that runs the optional subtitle lambda; when subtitle is null the box stays empty.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope

internal class ProgressSnippetHeaderSubtitleBox(val subtitle: (() -> Unit)?) : (BoxScope) -> Unit {
  override fun invoke(box: BoxScope) {
    box.run {
      if (subtitle != null) {
        subtitle()
      }
    }
  }
}
