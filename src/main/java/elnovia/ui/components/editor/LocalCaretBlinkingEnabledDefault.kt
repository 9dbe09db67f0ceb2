/*
 * Default provider that reports caret blinking as enabled by always returning true.
 */
package elnovia.ui.components.editor

internal object LocalCaretBlinkingEnabledDefault : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
