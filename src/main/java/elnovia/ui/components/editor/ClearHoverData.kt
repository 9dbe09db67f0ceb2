/*
 * Hover-data updater that discards whatever value it receives and always returns null.
 */
package elnovia.ui.components.editor

internal object ClearHoverData : (EditorHoverData?) -> EditorHoverData? {
    override fun invoke(it: EditorHoverData?): EditorHoverData? = null
}
