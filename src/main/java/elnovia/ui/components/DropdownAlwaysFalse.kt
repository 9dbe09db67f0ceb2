/*
 * Predicate-style function that ignores its Boolean input and returns false.
 */
package elnovia.ui.components

internal object AlwaysFalse : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = false
}
