/*
 * Lists the pointer behaviours a marked range can have.
 */
package elnovia.model.components.editor

/**
 * How a marked range reacts to the pointer: not at all, as a link to follow, or as an error with quick fixes.
 */
enum class HoverableKind {
    NotHoverable,
    HyperLink,
    Error,
}
