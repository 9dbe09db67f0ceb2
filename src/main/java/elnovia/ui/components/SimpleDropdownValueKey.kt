/*
 * Identity function that returns the given string unchanged as its key.
 */
package elnovia.ui.components

internal object SimpleDropdownValueKey : (String) -> String {
    override fun invoke(it: String): String = it
}
