/*
 * Identity mapping for strings, returning the input unchanged.
 */
package elnovia.ui.components

internal object DropdownIdentity2 : (String) -> String {
    override fun invoke(it: String): String = it
}
