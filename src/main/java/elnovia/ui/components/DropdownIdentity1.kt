/*
 * Identity mapping for strings, returning the input unchanged.
 */
package elnovia.ui.components

internal object DropdownIdentity1 : (String) -> String {
    override fun invoke(it: String): String = it
}
