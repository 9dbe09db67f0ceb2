package fleet.compose.theme.text

import kotlinx.serialization.Serializable

/**
 * A theme text style: font size and line height in sp, weight (400 regular, 600 semi-bold) and
 * italic.
 */
@Serializable
data class TextSpec(
  val size: Float,
  val lineHeight: Float,
  val weight: Int = 400,
  val italic: Boolean = false,
)
