/*
 * Returns a constant false when invoked as a no-argument Boolean function.
 */
package elnovia.ui.components

object DropdownDefault9 : () -> Boolean {
  override fun invoke(): Boolean {
    return false
  }
}
