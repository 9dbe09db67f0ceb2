/*
 * Builds LottieSpecs for the bundled searching and creating animations, passing the two given
 * colours under the names "primary" and "secondary" along with each animation's resource path.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.ui.graphics.Color

import fleet.compose.theme.components.LottieSpec

/**
 * The snippets' Lottie animations, each recoloured with the two colours it is given.
 */
object Lottie {
  fun SearchingIcon(primary: Color, secondary: Color): LottieSpec =
    LottieSpec("lottie/searching.json", mapOf("primary" to primary, "secondary" to secondary))

  fun CreatingIcon(primary: Color, secondary: Color): LottieSpec =
    LottieSpec("lottie/creating.json", mapOf("primary" to primary, "secondary" to secondary))
}
