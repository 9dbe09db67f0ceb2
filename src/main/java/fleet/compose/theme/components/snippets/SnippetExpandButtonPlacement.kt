/*
 * Places the snippet content at the top and the expand button horizontally centered over the
 * content's lower edge, moved up by the footer height when a footer exists. The button is placed
 * only while it is marked visible or the snippet is expanded.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable

private class SnippetExpandButtonPlacement(private val content: Placeable,
                                           private val button: Placeable,
                                           private val footer: (() -> Unit)?,
                                           private val footerHeightPx: Int,
                                           private val expandedButtonIsVisible: MutableState<Boolean>,
                                           private val expanded: MutableState<Boolean>) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(scope) {
      var y = 0
      content.place(0, y)
      // the button is centered on the bottom edge of the content, above the footer if there is one
      y += content.height
      // For example, content 100 px tall, a button 20 px tall and a footer 30 px tall give y = 100
      // - 10 - 30 = 60.
      y -= button.height / 2
      if (footer != null) {
        y -= footerHeightPx
      }

      if (expandedButtonIsVisible.value || expanded.value) {
        button.place(content.width / 2 - button.width / 2, y)
      }
    }
  }
}
