/*
 * Describes one progress snippet list row; clicking does nothing unless onClick is given.
 */
package fleet.compose.theme.components.snippets

data class ProgressSnippetListItem(
    val id: String,
    val title: String,
    val indicatorType: ProgressSnippetIndicatorType,
    val onClick: () -> Unit = {},
)
