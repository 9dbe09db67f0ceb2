package andel.editor

/**
 * Names an anchor of a document; it stays valid until the anchor is removed.
 */
@JvmInline
value class AnchorId(val id: Long)
