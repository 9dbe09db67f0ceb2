package elnovia.ui.components.editor

import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import elnovia.model.components.editor.HoverableKind

/**
 * What the editor's caller decides: hyperLinkSelector gives the hover kinds that count as links to follow while
 * the given keyboard modifiers are held (none: hovered ranges are not followed).
 */
class EditorData(val hyperLinkSelector: (PointerKeyboardModifiers) -> Set<HoverableKind>)
