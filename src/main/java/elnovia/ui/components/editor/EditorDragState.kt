package elnovia.ui.components.editor

import andel.editor.AnchorId
import androidx.compose.ui.unit.DpOffset

/**
 * The state of a drag over the editor. A drag is in progress while originPoint is set; the anchors keep the drag's
 * origin, its last target and the carets it started with on their text while the document changes. clickCount
 * is 1, 2 or 3 for a drag that selects by character, word or line.
 */
data class EditorDragState(
    val originPoint: DpOffset? = null,
    val dragPosition: DpOffset? = null,
    val originAnchor: AnchorId? = null,
    val lastTargetAnchor: AnchorId? = null,
    val originalCaretAnchors: List<CaretAnchor> = emptyList(),
    val clickCount: Int = 1,
)

/**
 * Anchors for one caret: its offset and both ends of its selection.
 */
data class CaretAnchor(val offset: AnchorId, val selectionStart: AnchorId, val selectionEnd: AnchorId)
