/*
 * Collects the shape, size, padding, icon and text settings for a button into one immutable value,
 * with a companion object where named instances can be attached.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.text.TextSpec

/**
 * As a data class it can be varied with copy(); fontFeatures defaults to an empty map, alignment
 * to Center and focusRing to true.
 */
data class ButtonDecorations(
  val shape: Shape,
  val borderThickness: Dp?,
  val height: Dp,
  val minWidth: Dp,
  val contentPadding: PaddingValues,
  val iconSize: DpSize?,
  val iconPalette: Map<String, Color>?,
  val textStyle: ThemeKey<TextSpec>,
  val fontFeatures: Map<FontFeatureTag, Int> = emptyMap(),
  val alignment: Alignment = Alignment.Center,
  val focusRing: Boolean = true,
) {
  /** Holds the named decoration sets, declared as extensions in Button.5.kt. */
  companion object
}
