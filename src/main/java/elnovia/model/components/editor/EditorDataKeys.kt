/*
 * Names the action-context keys that editor pointer handlers fill in. Each key is a
 * LastAppearedDataKey, equal to any other key with the same name, so its name string is its
 * identity.
 */
package elnovia.model.components.editor

import andel.editor.CaretPosition
import andel.editor.EditorScrollKind
import andel.operation.CapturedOffset
import androidx.compose.ui.unit.DpOffset
import elnovia.model.LastAppearedDataKey

/**
 * What the editor's pointer handlers put into the action context for the actions they perform. Points are
 * relative to the editor, in Dp; offsets are captured, so an action rebases them onto the document it edits.
 */
object EditorDataKeys {
    /**
     * The pointer point where a gesture started, in Dp relative to the editor.
     */
    val originPoint = LastAppearedDataKey<DpOffset>("editor/origin-point")
    /**
     * The pointer point where the gesture is now or ended.
     */
    val targetPoint = LastAppearedDataKey<DpOffset>("editor/target-point")
    /**
     * The document offset under originPoint. It must be rebased onto the document, and it comes
     * back null if that document is another one or the text there was removed.
     */
    val originOffset = LastAppearedDataKey<CapturedOffset>("editor/origin-offset")
    val targetOffset = LastAppearedDataKey<CapturedOffset>("editor/target-offset")
    /**
     * How many clicks the gesture made.
     */
    val clickCount = LastAppearedDataKey<Int>("editor/click-count")
    val scrollKind = LastAppearedDataKey<EditorScrollKind>("editor/scroll-kind")
    /**
     * The carets as they were before the gesture, kept so the action can rebuild them.
     */
    val originalCaretPositions = LastAppearedDataKey<List<CaretPosition>>("editor/original-caret-positions")

    /**
     * True when the carets the action sets are added to the original ones rather than replacing them.
     */
    val addCaretMode = LastAppearedDataKey<Boolean>("editor/add-caret-mode")
}
