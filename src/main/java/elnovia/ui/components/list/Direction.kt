/*
 * Serializable two-value enum marking movement forward or backward.
 */
package elnovia.ui.components.list

import kotlinx.serialization.Serializable

/**
 *  Indicate forward/backward direction.
 */
@Serializable
enum class Direction {
  Forward,
  Backward
}
