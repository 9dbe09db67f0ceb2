package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.keys.TextStyleKeys
import elnovia.ElnoviaContext
import elnovia.ui.events.HandlerScope

import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.Nls.Capitalization.Title

private val buttonDecorations: ButtonDecorations = run {
  val buttonShape = RoundedCornerShape(4.dp)
  ButtonDecorations(
    shape = buttonShape,
    border = Thickness.regular,
    iconSize = 24.dp,
    minHeight = 60.dp,
    padding = PaddingValues(vertical = 4.dp, horizontal = 8.dp),
    indicatorSize = null,
    contentAlignment = null,
    textStyle = TextStyleKeys.default
  )
}

/**
 * Every size is reduced from the regular set: 3 dp corners, 20 dp icons, 48 dp min height and half
 * the padding. It also sets a 12 dp indicator where the regular set leaves it null.
 */
private val smallButtonDecorations: ButtonDecorations = run {
  ButtonDecorations(
    shape = RoundedCornerShape(3.dp),
    border = Thickness.regular,
    iconSize = 20.dp,
    minHeight = 48.dp,
    padding = PaddingValues(vertical = 2.dp, horizontal = 4.dp),
    indicatorSize = DpSize(width = 12.dp, height = 12.dp),
    contentAlignment = null,
    textStyle = TextStyleKeys.default
  )
}

/**
 * Copies every field of buttonDecorations except iconSize (28 dp instead of 24 dp), so shape,
 * border, minHeight, padding and textStyle follow any edit there. Top-level properties initialize
 * in file order, so buttonDecorations must stay declared above this line or the copy would read it
 * before it is set.
 */
private val largeButtonDecorations: ButtonDecorations = buttonDecorations.copy(
  iconSize = 28.dp
)

/**
 * Vertical padding is zero here, so height comes from minHeight and the small text style rather
 * than from padding around the content.
 */
private val pillButtonDecorations: ButtonDecorations = run {
  ButtonDecorations(
    shape = RoundedCornerShape(9.dp),
    border = Thickness.regular,
    iconSize = 20.dp,
    minHeight = 60.dp,
    padding = PaddingValues(vertical = 0.dp, horizontal = 8.dp),
    indicatorSize = DpSize(width = 16.dp, height = 16.dp),
    contentAlignment = null,
    textStyle = TextStyleKeys.small
  )
}

// BUTTONS API

@Composable
fun ElnoviaContext.PrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  // The primary variants differ from the plain ones only by style, not by any decoration set in
  // this file.
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = primaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

/**
 * The call inside has a style argument that this function lacks, so it resolves to another Button
 * overload and does not recurse. All six public buttons repeat the same parameters and defaults
 * and differ only in the style they pass, so a new parameter or a changed default has to be added
 * to each.
 */
@Composable
fun ElnoviaContext.Button(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = buttonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.LargeButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = largeButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.SmallButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = smallButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.SmallPrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = smallPrimaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}

@Composable
fun ElnoviaContext.LargePrimaryButton(
  modifier: Modifier = Modifier,
  @Nls(capitalization = Title) text: String,
  iconKey: ThemeKey<String>? = null,
  iconSide: IconSide = IconSide.Left,
  hintText: String? = null,
  enabled: Boolean = true,
  isLoading: Boolean = false,
  loadingText: String = "Loading…",
  onClick: HandlerScope.() -> Unit,
) {
  Button(
    modifier = modifier,
    text = text,
    iconKey = iconKey,
    iconSide = iconSide,
    style = largePrimaryButtonStyle(),
    enabled = enabled,
    hintText = hintText,
    isLoading = isLoading,
    loadingText = loadingText,
    onClick = onClick
  )
}
