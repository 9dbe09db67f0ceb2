/*
 * Describes the attributes that markup carries: a name and a hover kind, compared by value.
 */
package elnovia.model.components.editor

/**
 * How a marked range looks and reacts: its name (a link target, an error message) and its hover kind.
 */
data class MarkupAttributesKey(val name: String, val hover: HoverableKind)

/**
 * The markup attached to a range of text.
 */
class MarkupData(private val attributes: MarkupAttributesKey) {
    /**
     * Returns the key given at construction. MarkupData never changes it.
     */
    fun attributesKey(): MarkupAttributesKey = attributes
}
