/*
 * Boolean inversion, used as the update that toggles popup visibility.
 */
package elnovia.ui.components

internal object Negate : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = !it
}
