/*
 * The two sizes a dropdown can take: default or large.
 */
package elnovia.ui.components

enum class DropdownSize {
    DEFAULT,
    LARGE
}
