/*
 * Function object that ignores its argument and returns the value it holds.
 */
package elnovia.ui.components

internal class SimpleDropdownSetValue(private val newValue: Any?) : (Any?) -> Any? by { newValue }
