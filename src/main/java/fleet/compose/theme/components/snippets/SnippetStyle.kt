/*
 * Lists the four visual styles a snippet can take.
 */
package fleet.compose.theme.components.snippets

enum class SnippetStyle {
  DEFAULT,
  POSITIVE,
  DANGEROUS,
  AI,
}
