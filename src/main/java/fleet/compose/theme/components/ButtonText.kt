package fleet.compose.theme.components

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * A button label in the style's text style and font features.
 */
@Composable
fun ElnoviaContext.ButtonText(text: String, style: ButtonStyle, color: Color = style.colors.foreground) =
  UiText(
    text,
    color = color,
    style = style.decorations.textStyle,
    // Centred in whatever minimum size the button passes on.
    modifier = Modifier.wrapContentSize(),
    fontFeatures = style.decorations.fontFeatures,
  )

/**
 * The chevron of a split button's popup part, in the foreground color or, when disabled, the
 * disabled one.
 */
@Composable
fun ElnoviaContext.ButtonChevron(enabled: Boolean, style: ButtonStyle) =
  Icon(
    ThemeKeys.chevronDownIcon,
    iconPalette = mapOf("icon" to if (enabled) style.colors.foreground else style.colors.disabledForeground),
  )

/**
 * The chevron of a menu button, in the resolved foreground color and turned up while the popup is
 * open.
 */
@Composable
fun ElnoviaContext.CroissantPopupIcon(colors: Colors, isPopupShown: Boolean) =
  AnimatedChevron(isOpened = isPopupShown, palette = mapOf("icon" to colors.foreground))
