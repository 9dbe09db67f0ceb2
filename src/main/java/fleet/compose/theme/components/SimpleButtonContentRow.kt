/*
 * Lays out a button's contents in one row: a leading spinner or icon, then the main or loading
 * text, then an animated hint, then a trailing icon. Loading overrides the icon side, because the
 * spinner is always drawn first and the text switches to the loading text. The hint goes through
 * SimpleButtonContentHintVisibility inside AnimatedVisibility, so it expands and fades in when
 * hintText becomes non-null and shrinks and fades out when it becomes null.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.progressIndicators.ProgressSpinner
import fleet.compose.theme.text.TextSpec

import elnovia.ElnoviaContext

internal class SimpleButtonContentRow(private val iconSide: IconSide, private val isLoading: Boolean, private val iconSize: DpSize?, private val textColor: Color, private val iconKey: ThemeKey<String>?, private val palette: Map<String, Color>, private val text: String?, private val loadingText: String?, private val textStyle: ThemeKey<TextSpec>?, private val fontFeatures: Map<FontFeatureTag, Int>, private val hintText: String?, private val hintTextColor: Color) : @Composable (RowScope) -> Unit {
  @Composable override fun invoke(row: RowScope) {
    // The leading slot holds left-side icons and also, whatever the icon side, the spinner while
    // loading.
    if (iconSide == IconSide.Left || isLoading) {
      // A null iconSize falls back to the context's default icon size, for both the spinner and
      // icons.
      if (isLoading) {
        (row as ElnoviaContext).ProgressSpinner(size = iconSize ?: (row as ElnoviaContext).getDefaultIconSize(), color = textColor)
      } else if (iconKey != null) {
        (row as ElnoviaContext).Icon(iconKey, iconSize ?: (row as ElnoviaContext).getDefaultIconSize(), iconPalette = palette)
      }

      // While loading, the 4 dp gap is always added, even without text, because a null loadingText
      // is still drawn as an empty string.
      if ((iconKey != null && text != null) || isLoading) {
        (row as ElnoviaContext).Spacer(Modifier.width(4.dp))
      }
    }

    // The text gets the default pointer icon, so hovering over it shows the normal cursor.
    if (isLoading) {
      (row as ElnoviaContext).UiText(loadingText.orEmpty(), textColor, textStyle, fontFeatures = fontFeatures, modifier = Modifier.pointerHoverIcon(PointerIcon.Default))
    } else if (text != null) {
      (row as ElnoviaContext).UiText(text, textColor, textStyle, fontFeatures = fontFeatures, modifier = Modifier.pointerHoverIcon(PointerIcon.Default))
    }

    row.AnimatedVisibility(hintText != null, enter = fadeIn() + expandHorizontally(), exit = shrinkHorizontally() + fadeOut(), content = SimpleButtonContentHintVisibility(hintText, iconKey, text, hintTextColor, fontFeatures))
    // A right-side icon is still drawn while loading, after the spinner and text. Its gap is 2 dp
    // rather than 4 dp and appears only when both the icon and the text exist.
    if (iconSide == IconSide.Right) {
      if (iconKey != null && text != null) {
        (row as ElnoviaContext).Spacer(Modifier.width(2.dp))
      }

      if (iconKey != null) {
        (row as ElnoviaContext).Icon(iconKey, iconSize ?: (row as ElnoviaContext).getDefaultIconSize(), iconPalette = palette)
      }
    }
  }
}
