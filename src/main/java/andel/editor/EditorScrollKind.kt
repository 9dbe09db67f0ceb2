/*
 * Defines the scroll choices an action can be given through its context.
 */
package andel.editor

/**
 * How far the editor scrolls to bring the caret into view after an action: not at all, or by the smallest amount.
 */
enum class EditorScrollKind {
    None,
    Smallest,
}
