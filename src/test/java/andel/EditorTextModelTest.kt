/*
 * Tests how MutableDocument moves anchors and captured offsets through edits to "hello world". The
 * anchor helper creates anchors with the DOCUMENT lifetime. Tests edit with replace, mixing in
 * anchor removals and batch updates. They resolve anchors after each step, while captured offsets
 * are rebased through rebaseOrNull.
 */
package andel

import andel.editor.AnchorLifetime
import andel.operation.captureOffset
import andel.operation.rebaseOrNull
import andel.text.MutableDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EditorTextModelTest {
    /**
     * JUnit builds a new instance per test, so each test starts from "hello world" with no
     * anchors.
     */
    private val document = MutableDocument("hello world")
    private fun anchor(offset: Long) = document.createAnchor(offset, AnchorLifetime.DOCUMENT)

    @Test
    fun anchorsKeepToTheCharacterAfterThemAcrossEdits() {
        val before = anchor(2)
        val at = anchor(6)
        val inside = anchor(8)
        val after = anchor(11)
        document.replace(6, 6, ">>")      // insert at `at`: it moves past the new text
        // Two characters were inserted at 6. before stays at 2, and inside and after move from 8
        // to 10 and from 11 to 13.
        assertEquals(listOf(2L, 8L, 10L, 13L), listOf(before, at, inside, after).map { document.resolveAnchor(it) })
        document.replace(9, 12, "")       // removes "orl" around `inside`: it collapses to the start
        assertEquals("hello >>wd", document.text)
        // Three characters were removed, so after goes from 13 to 10. inside lay in the removed
        // span and lands at its start, 9.
        assertEquals(listOf(2L, 8L, 9L, 10L), listOf(before, at, inside, after).map { document.resolveAnchor(it) })
        document.replace(0, 2, "H")       // a replacement before them shifts by the length difference
        // "H" replaces two characters, one fewer, so every anchor moves back by one.
        assertEquals(listOf(1L, 7L, 8L, 9L), listOf(before, at, inside, after).map { document.resolveAnchor(it) })
    }

    @Test
    fun removedAnchorsStayRemovedAndBatchUpdatesMoveByIndex() {
        val first = anchor(1)
        val second = anchor(2)
        val range = anchor(3) to anchor(4)
        document.removeAnchor(first)
        // Removing an anchor twice raises nothing.
        document.removeAnchor(first)
        // Anchors and offsets pair by index, so first would get 5 but stays removed while second
        // gets 7. The range takes 0 until 11 as 0 and 11, its exclusive end.
        document.batchUpdateAnchors(listOf(first, second), longArrayOf(5, 7), listOf(range), listOf(0L until 11L))
        assertNull(document.resolveAnchor(first))
        assertEquals(7L, document.resolveAnchor(second))
        assertEquals(0L to 11L, document.resolveAnchor(range.first) to document.resolveAnchor(range.second))
        // A one-character insertion at 0 moves second from 7 to 8 and does not bring first back.
        document.replace(0, 0, "x")
        assertNull(document.resolveAnchor(first))
        assertEquals(8L, document.resolveAnchor(second))
    }

    @Test
    fun capturedOffsetsRebaseThroughLaterEditsOnly() {
        // Each capture is tied to the document and its current state; rebaseOrNull maps it through
        // the edits made since.
        val start = document.captureOffset(0)
        val word = document.captureOffset(6)
        val inside = document.captureOffset(8)
        // Anchor changes are not edits: nothing to rebase across.
        document.removeAnchor(anchor(3))
        assertEquals(6L, word.rebaseOrNull(document))
        document.replace(0, 0, "oh, ")
        document.replace(10, 13, "W")     // "wor" -> "W"
        assertEquals("oh, hello Wld", document.text)
        assertEquals(4L, start.rebaseOrNull(document))
        // Its character was replaced, so, as after an insertion at it, it comes after the new text.
        assertEquals(11L, word.rebaseOrNull(document))
        // inside, on "r", was in the replaced "wor" but not at its start, so it has no position.
        assertNull(inside.rebaseOrNull(document))
        // A different document with the same text gives null: captures only rebase against their
        // own document.
        assertNull(word.rebaseOrNull(MutableDocument("oh, hello Wld")))
        val late = document.captureOffset(10)
        // Captured after both edits, so there is nothing to rebase through.
        assertEquals(10L, late.rebaseOrNull(document))
    }
}
