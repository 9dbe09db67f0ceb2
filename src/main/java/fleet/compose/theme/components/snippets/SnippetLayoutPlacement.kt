/*
 * Stacks an optional header and then the content from the top, and puts an optional footer at the
 * bottom of the given layout height.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.ui.layout.Placeable

private class SnippetLayoutPlacement(private val header: Placeable?,
                                     private val content: Placeable,
                                     private val footer: Placeable?,
                                     private val layoutHeight: Int) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(scope) {
      var y = 0
      if (header != null) {
        header.place(0, y)
        y += header.height
      }
      content.place(0, y)
      // the footer is pinned to the bottom of the layout
      if (footer != null) {
        // For example, a 150 px layout and a 30 px footer put the footer at y 120, whatever the
        // content height.
        y = layoutHeight - footer.height
        footer.place(0, y)
      }
    }
  }
}
