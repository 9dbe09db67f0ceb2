/*
 * Lays out a button's label followed by its hint. The label is replaced by loadingText while
 * loading, and the hint animates in and out instead of appearing or vanishing at once.
 */
package fleet.compose.theme.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.unit.dp
import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.text.TextSpec
import elnovia.ElnoviaContext

/**
 * The text part of a button: the text, or the loading text while loading, then the hint.
 */
@Composable
fun ElnoviaContext.ContentWithText(
  buttonText: String?,
  isLoading: Boolean,
  loadingText: String,
  textStyle: ThemeKey<TextSpec>,
  fontFeatures: Map<FontFeatureTag, Int>,
  hintText: String?,
  textColor: Color,
  hintTextColor: Color,
) {
  // While loading, loadingText takes the place of text.
  val text = if (isLoading) loadingText else buttonText
  // While loading, text is loadingText, which is never null, so a label is always drawn. Otherwise
  // a null buttonText draws no label and only the hint can show.
  if (text != null) {
    // 4dp on each side keep the text clear of an icon or spinner before it and a hint after it.
    UiText(
      text,
      color = textColor,
      style = textStyle,
      fontFeatures = fontFeatures,
      modifier = Modifier.padding(horizontal = 4.dp).pointerHoverIcon(PointerIcon.Default),
    )
  }
  // The hint stays inside AnimatedVisibility, so setting or clearing it animates rather than
  // jumping. The last hint is kept so that it can fade out after it was cleared.
  val lastHint = remember { arrayOf(hintText) }
  // The write goes into a plain remembered array, not Compose state, so it causes no recomposition
  // of its own.
  if (hintText != null) lastHint[0] = hintText
  AnimatedVisibility(
    visible = hintText != null,
    enter = fadeIn() + expandHorizontally(),
    exit = shrinkHorizontally() + fadeOut(),
  ) {
    // This reads the stored hint, not hintText, because hintText is already null while the exit
    // animation is running.
    lastHint[0]?.let { UiText(it, color = hintTextColor, style = textStyle, fontFeatures = fontFeatures) }
  }
}
