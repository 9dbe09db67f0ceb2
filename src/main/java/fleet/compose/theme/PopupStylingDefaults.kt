/*
 * Builds popup decoration modifiers from the current theme. popupModifier chains a shadow picked
 * by PopupShadowSize, then a clip to the shape, then either a surface with fill and border colors
 * or, when borderKey is null, a plain background. getDefaultPopupModifier calls popupModifier with
 * the popup background key and every other default. themedShadow pairs a large shadow with a thin
 * border in the theme's border color.
 */
package fleet.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Thickness
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.ui.largeShadow
import fleet.compose.theme.ui.mediumShadow
import fleet.compose.theme.ui.smallShadow

import elnovia.ElnoviaContext

@Composable
fun ElnoviaContext.getDefaultPopupModifier(): Modifier =
  popupModifier(fillKey = ThemeKeys.popupBackground)


@Suppress("unused")
@Composable
fun ElnoviaContext.popupModifier(
  fillKey: ThemeKey<Color>,
  shape: Shape = RoundedCornerShape(6.dp),
  shadow: PopupShadowSize = PopupShadowSize.Medium,
  borderKey: ThemeKey<Color>? = ThemeKeys.popupBorder,
  borderThickness: Dp = Thickness.thin,
): Modifier {
  val theme = getCurrent(LocalTheme)
  // The shadow comes before clip, so it is drawn outside the clipped shape. The fill and border
  // come after clip, so they stay inside it.
  return Modifier
    .let {
      when (shadow) {
        PopupShadowSize.Small -> it.smallShadow(shape)
        PopupShadowSize.Medium -> it.mediumShadow(shape)
        PopupShadowSize.Large -> it.largeShadow(shape)
      }
    }
    .clip(shape)
    .let { modifier ->
      borderKey?.let { byKey ->
        modifier.surface(
          background = theme[fillKey],
          borderThickness = borderThickness,
          borderColor = theme[byKey],
          shape = shape
        )
      } ?: modifier.background(theme[fillKey], shape)
    }
}

@Composable
fun ElnoviaContext.themedShadow(shape: Shape): Modifier {
  // Inside run the Modifier is this, so theme has to be reached through the labeled ElnoviaContext
  // receiver.
  return Modifier.run {
    largeShadow(shape)
      .border(Thickness.thin, this@themedShadow.theme[ThemeKeys.border], shape)
  }
}
