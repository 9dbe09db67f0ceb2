package andel.operation

import andel.text.Document

/**
 * An offset as it was in one version of one document, to be carried across the edits made after it.
 */
class CapturedOffset internal constructor(
    internal val document: Document,
    internal val version: Long,
    internal val offset: Long,
)

/**
 * Captures offset against the document's current version.
 */
fun Document.captureOffset(offset: Long): CapturedOffset = CapturedOffset(this, version, offset)

/**
 * The captured offset mapped through every edit since it was captured, or null when it cannot be: another document,
 * or an offset whose text was removed.
 */
fun CapturedOffset.rebaseOrNull(document: Document): Long? =
    if (document === this.document) document.rebase(offset, version) else null
