/*
 * Composable box content that renders the stored text through UiText and shows the given pointer
 * icon while the cursor is over the text.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon

import fleet.compose.theme.components.UiText

import elnovia.ElnoviaContext

internal class AnimatedChangeContentText(val text: String, val hoverIcon: PointerIcon) : @Composable (BoxScope) -> Unit {
  @Composable
  override fun invoke(box: BoxScope) {
    (box as ElnoviaContext).run {
      UiText(text = text, modifier = Modifier.pointerHoverIcon(hoverIcon))
    }
  }
}
