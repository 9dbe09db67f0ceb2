/*
 * Handles a paste click by running the terminal paste-from-clipboard action in the click's action
 * context, with the scroll kind set to EditorScrollKind.None.
 */
package elnovia.ui.components.editor

import andel.editor.EditorScrollKind

import androidx.compose.ui.input.pointer.PointerInputChange

import fleet.compose.theme.components.modifiers.ClickHandlerScope

import elnovia.model.FleetActionIds
import elnovia.model.performAction

internal object EditorPasteClickHandler : (ClickHandlerScope, PointerInputChange) -> Unit {
    override fun invoke(clickable: ClickHandlerScope, it: PointerInputChange) {
        performAction(
            clickable.actionContext.withScrollKind(EditorScrollKind.None),
            FleetActionIds.TerminalPasteFromClipboard.id
        )
    }
}
