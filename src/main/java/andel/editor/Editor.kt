/*
 * Wraps a mutable document with the editor's carets and a navigation history. Carets change only
 * through setCarets, which swaps in a whole new MultiCaret. History places are anchors on the
 * document, so their current offsets come from resolving them through the document. A command runs
 * its body immediately, with a fresh scope tagged by the command type.
 */
package andel.editor

import andel.text.Document
import andel.text.MutableDocument
import andel.undo.UndoScope

/**
 * A read-only view of an editor: its document and its carets.
 */
interface Editor {
    /**
     * The text the carets point into. Its offsets are the caret offsets.
     */
    val document: Document
    val multiCaret: MultiCaret
}

/**
 * An editor that may change; anchors are created on its document, so they can only be created through it.
 */
class MutableEditor(override val document: MutableDocument) : Editor {
    /**
     * A new editor starts with a single caret at offset 0 and no selection. The setter is
     * internal, so outside code replaces carets through setCarets.
     */
    override var multiCaret: MultiCaret = MultiCaret(listOf(Caret(CaretPosition(0))))
        internal set

    /**
     * The places recorded by addHistoryPlace, oldest first. They are anchors, so they follow later edits.
     */
    val historyPlaces: List<AnchorId> get() = places

    /**
     * Grows only through addHistoryPlace. historyPlaces hands out this same list as read-only, so
     * later additions show through it.
     */
    private val places = ArrayList<AnchorId>()

    /**
     * Runs body at once as one command of the given type, so its changes form one undo unit.
     */
    fun <T> command(type: EditorCommandType, body: UndoScope.() -> T): T = CommandScope(type).body()

    /**
     * Records the first caret's offset as a place in the navigation history.
     */
    fun addHistoryPlace() {
        // With no carets there is no place to record, and the history is left unchanged.
        val caret = multiCaret.carets.firstOrNull() ?: return
        // createAnchor requires the offset to lie within 0..length, so a caret outside the text
        // makes this throw before anything is added.
        places.add(document.createAnchor(caret.offset, AnchorLifetime.DOCUMENT))
    }

    /**
     * Each command call builds a new scope, so scopes are never shared between commands.
     */
    private class CommandScope(val type: EditorCommandType) : UndoScope
}

/**
 * Replaces all carets with the given ones.
 */
fun MutableEditor.setCarets(carets: List<CaretPosition>) {
    // Keeps the given order, so the first position becomes the caret that addHistoryPlace records.
    multiCaret = MultiCaret(carets.map(::Caret))
}
