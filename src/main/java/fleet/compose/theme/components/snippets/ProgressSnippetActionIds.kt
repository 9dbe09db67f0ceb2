/*
 * Defines progress snippet actions, each with an ActionId built from its suffix.
 */
package fleet.compose.theme.components.snippets

import elnovia.model.ActionId

enum class ProgressSnippetActionIds(suffix: String) {
    Toggle("toggle");

    /**
     * For example, Toggle gets the id "progress-snippet/toggle".
     */
    val id: ActionId = ActionId("progress-snippet/$suffix")
}
