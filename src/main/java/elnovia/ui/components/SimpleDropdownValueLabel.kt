/*
 * Identity function: each string value is its own label.
 */
package elnovia.ui.components

internal object SimpleDropdownValueLabel : (String) -> String {
    override fun invoke(it: String): String = it
}
