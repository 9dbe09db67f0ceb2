/*
 * Function that ignores its argument and returns the stored value, unchecked-cast to R.
 */
package elnovia.ui.components

private class ConstantLambda<R>(private val newValue: Any?) : (R) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: R): R = newValue as R
}
