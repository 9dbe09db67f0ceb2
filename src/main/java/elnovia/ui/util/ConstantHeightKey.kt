package elnovia.ui.util

/**
 * A height key shared by items that all have the same height.
 */
object ConstantHeightKey
