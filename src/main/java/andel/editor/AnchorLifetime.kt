/*
 * Defines the anchor lifetimes that createAnchor accepts.
 */
package andel.editor

/**
 * How long an anchor lives. A DOCUMENT anchor follows every edit of its document until it is removed.
 */
enum class AnchorLifetime {
    DOCUMENT,
}
