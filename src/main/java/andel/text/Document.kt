/*
 * Keeps a document's text together with a log of its edits and a table of anchors, and maps
 * offsets across those edits. Every replace appends one Edit to the log, so the log's size is the
 * version, and it moves every live anchor through that edit at once. Captured offsets are instead
 * mapped when asked, by rebase, which replays the log from the version they were taken at.
 * Edit.map is the one rule both paths share, so anchors and rebased offsets agree everywhere
 * except inside removed text.
 */
package andel.text

import andel.editor.AnchorId
import andel.editor.AnchorLifetime

/**
 * A document's text with its version, the log of its edits and its anchors, read-only.
 *
 * Offsets follow an edit by one rule: an offset keeps to the character after it. Text inserted at an offset goes
 * before it, so the offset moves right; text removed before an offset moves it left; an offset strictly inside a
 * removed range has no counterpart, so an anchor there collapses to the start of the removal (and then to the end
 * of any text inserted in its place) while a captured offset there cannot be rebased.
 */
sealed class Document {
    /**
     * Offsets are Longs but index this String, so they are limited to the String's Int range.
     */
    abstract val text: String

    /**
     * The number of text edits made so far; anchor changes leave it alone.
     */
    abstract val version: Long

    /**
     * Derived from the text on every read, so it is always the current length.
     */
    val length: Long get() = text.length.toLong()

    /**
     * The anchor's current offset, or null once it has been removed (or was never created here).
     */
    abstract fun resolveAnchor(id: AnchorId): Long?

    /**
     * Maps offset from the given version of this document through every edit since then, or null if it falls
     * inside removed text or the version is not one of this document's.
     */
    internal abstract fun rebase(offset: Long, fromVersion: Long): Long?
}

/**
 * One replacement: removedLength characters at offset gave way to insertedLength new ones.
 */
internal data class Edit(val offset: Long, val removedLength: Long, val insertedLength: Long) {
    /**
     * Where position lies after this edit, or null if it was strictly inside the removed text.
     */
    fun map(position: Long): Long? = when {
        // Offsets before the edit are untouched. For Edit(5, 3, 2), offset 4 stays 4.
        position < offset -> position
        // Offsets at or past the end of the removal shift by inserted minus removed. For Edit(5,
        // 3, 2), offset 8 becomes 7. A pure insertion (removedLength 0) lands every offset at or
        // after it here, moving it past the new text.
        position >= offset + removedLength -> position - removedLength + insertedLength
        // Only reached when something was removed: the start of the removal goes after the
        // inserted text, so for Edit(5, 3, 2), offset 5 becomes 7, while offsets 6 and 7 fall
        // through to null.
        position == offset -> position + insertedLength
        else -> null
    }
}

/**
 * A document whose text and anchors may change.
 */
class MutableDocument(text: String) : Document() {
    /**
     * Only replace writes the text.
     */
    override var text: String = text
        private set

    /**
     * One entry per replace, so the version goes up by exactly one per edit. Anchor calls never
     * add entries.
     */
    override val version: Long get() = edits.size.toLong()

    /**
     * Never trimmed, so rebase can replay from any earlier version.
     */
    private val edits = ArrayList<Edit>()
    /**
     * Holds only live anchors. Removing an id drops its entry, which is how resolveAnchor and move
     * tell removed anchors apart.
     */
    private val anchors = HashMap<AnchorId, Long>()
    /**
     * Only ever incremented, so an id is never handed out twice by one document.
     */
    private var nextAnchorId = 0L

    /**
     * Replaces the text from..to (to exclusive) with newText, and moves every anchor by the rule above.
     */
    fun replace(from: Long, to: Long, newText: String) {
        // The bounds are checked before anything changes, so a rejected range leaves text, log and
        // anchors as they were. An empty range (from == to) is a pure insertion.
        require(from in 0..to && to <= length) { "Range $from..$to is outside 0..$length" }
        // The offsets are cut to Int here, matching String indexing.
        this.text = this.text.substring(0, from.toInt()) + newText + this.text.substring(to.toInt())
        val edit = Edit(from, to - from, newText.length.toLong())
        // The edit is logged before anchors move, so the version already counts it. Anchors and
        // rebase then use the same Edit.
        edits.add(edit)
        // A collapsed anchor goes to the start of the removal and then, like any offset there, after the new text.
        anchors.replaceAll { _, offset -> edit.map(offset) ?: (from + edit.insertedLength) }
    }

    /**
     * Marks offset so that it follows later edits until removeAnchor.
     */
    fun createAnchor(offset: Long, lifetime: AnchorLifetime): AnchorId {
        // An anchor may sit at length, after the last character, but not beyond it.
        require(offset in 0..length) { "Offset $offset is outside 0..$length" }
        // The id is taken before the anchor is stored, so the first anchor gets id 0.
        val id = AnchorId(nextAnchorId++)
        anchors[id] = offset
        return id
    }

    /**
     * Forgets the anchor; removing one that is already gone does nothing.
     */
    fun removeAnchor(id: AnchorId) {
        // The entry goes away, so later edits no longer touch it and resolveAnchor returns null
        // for it.
        anchors.remove(id)
    }

    /**
     * The table is kept current by replace, so this is a plain lookup with no mapping.
     */
    override fun resolveAnchor(id: AnchorId): Long? = anchors[id]

    /**
     * Moves anchors to new offsets, ids[i] to offsets[i]; each range anchored by a start and an end anchor moves to
     * its range, rangeIds[i] to ranges[i] (start at first, end at last + 1, so `from until to` gives from..to).
     * Anchors already removed stay removed.
     */
    fun batchUpdateAnchors(
        ids: List<AnchorId>,
        offsets: LongArray,
        rangeIds: List<Pair<AnchorId, AnchorId>>,
        ranges: List<LongRange>,
    ) {
        // Both pairs of lists must match index for index. A mismatch throws before any anchor
        // moves.
        require(ids.size == offsets.size && rangeIds.size == ranges.size) { "Anchors and offsets must pair up" }
        // Single anchors move first, then range anchors, so an id listed in both ends up at its
        // range position.
        ids.forEachIndexed { i, id -> move(id, offsets[i]) }
        rangeIds.forEachIndexed { i, (start, end) ->
            move(start, ranges[i].first)
            // last + 1 turns the closed range back into a half-open end. The range 3..7 puts the
            // start anchor at 3 and the end anchor at 8.
            move(end, ranges[i].last + 1)
        }
    }

    /**
     * The offset is checked even for a removed id. A failing check throws, and moves already made
     * in the same batch stay applied.
     */
    private fun move(id: AnchorId, offset: Long) {
        require(offset in 0..length) { "Offset $offset is outside 0..$length" }
        // Only live anchors are written, so a removed id is not brought back.
        if (id in anchors) anchors[id] = offset
    }

    /**
     * Replays every edit made after fromVersion. Offset 10 captured at version 0, followed by
     * Edit(5, 3, 2), comes back as 9.
     */
    override fun rebase(offset: Long, fromVersion: Long): Long? {
        // A version from the future, or a negative one, has no edits to replay and gives null.
        if (fromVersion !in 0..version) return null
        var position = offset
        // Starting at index fromVersion skips the edits that were already in place when the offset
        // was captured.
        for (i in fromVersion.toInt() until edits.size) {
            // One edit that swallows the position ends the replay with null, even if later edits
            // would have brought text back there.
            position = edits[i].map(position) ?: return null
        }
        return position
    }
}
