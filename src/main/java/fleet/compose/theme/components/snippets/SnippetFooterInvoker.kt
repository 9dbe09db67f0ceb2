/*
 * Runs the footer callback if one was given, and otherwise does nothing.
 */
package fleet.compose.theme.components.snippets

private class SnippetFooterInvoker(private val footerView: (() -> Unit)?) : () -> Unit {
  override fun invoke() {
    footerView?.invoke()
  }
}
