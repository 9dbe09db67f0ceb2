/*
 * Describes carets as immutable values. A CaretPosition holds the offset and both selection ends,
 * a Caret wraps one position, and a MultiCaret is the list an editor holds.
 */
package andel.editor

/**
 * A caret at offset with the selection between selectionStart and selectionEnd (in either order); a caret built
 * from the offset alone has an empty selection.
 */
data class CaretPosition(
    val offset: Long,
    val selectionStart: Long = offset,
    val selectionEnd: Long = offset,
)

/**
 * One caret of an editor.
 */
data class Caret(val position: CaretPosition) {
    /**
     * Reads through to the position, so a caret's offset is always its position's.
     */
    val offset: Long get() = position.offset

    /**
     * The selected offsets, half-open, so an empty selection contains no offset.
     */
    val selection: LongRange
        get() = minOf(position.selectionStart, position.selectionEnd) until
            /**
             * The ends are ordered before the range is built, so a backwards selection works too:
             * start 7 and end 3 give 3 until 7, which is 3..6.
             */
            maxOf(position.selectionStart, position.selectionEnd)
}

/**
 * All carets of an editor, in the order they were set.
 */
data class MultiCaret(val carets: List<Caret>)
