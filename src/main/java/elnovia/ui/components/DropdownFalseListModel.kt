/*
 * Private function that ignores its Boolean input and returns false.
 */
package elnovia.ui.components

private object FalseListModel : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean = false
}
