/*
 * Defines the kinds of command that MutableEditor.command accepts.
 */
package andel.editor

/**
 * The kind of an editor command; a NAVIGATION command moves carets and leaves the text alone.
 */
enum class EditorCommandType {
    NAVIGATION,
}
