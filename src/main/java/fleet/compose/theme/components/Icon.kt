/*
 * Renders a themed SVG icon into a fixed-size Spacer, and defines the default icon size the
 * buttons and spinners use. The icon is described by an IconData built from the theme path, the
 * current density and a palette. A painter comes from the cache when one is there; otherwise it is
 * loaded in a LaunchedEffect and drawn once it arrives. Until then an empty box of the final size
 * is shown.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.ThemeKey
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * Draws the icon whose SVG path the theme holds for icon, at size (the default icon size when
 * null), turned clockwise by rotation degrees. Palette entries replace the SVG's "{name}" slots;
 * without a palette the "icon" slot gets the theme's primary icon colour.
 */
@Composable
fun ElnoviaContext.Icon(
  icon: ThemeKey<String>,
  size: DpSize? = null,
  modifier: Modifier = Modifier,
  iconPalette: Map<String, Color>? = null,
  rotation: State<Float>? = null,
) {
  // iconData is the key for both remember and LaunchedEffect, so when it differs from the previous
  // one the painter is looked up again and a new load can start.
  val iconData = IconData(
    path = theme[icon],
    density = LocalDensity.current,
    palette = iconPalette ?: mapOf("icon" to theme[ThemeKeys.iconPrimary]),
    resourceReader = ClasspathIconReader,
  )
  // A cached painter draws in the first frame; otherwise the SVG is loaded once and drawn then.
  var painter by remember(iconData) { mutableStateOf(cachedIconPainter(iconData)) }
  LaunchedEffect(iconData) {
    if (painter == null) painter = loadIconPainter(iconData)
  }
  // The size is set before painting and ContentScale.Fit scales the icon into it, so the layout
  // does not change when the painter arrives. Rotation happens in the graphics layer and does not
  // affect layout either.
  Spacer(
    modifier
      .size(size ?: getDefaultIconSize())
      .graphicsLayer { rotationZ = rotation?.value ?: 0f }
      .then(painter?.let { Modifier.paint(it, contentScale = ContentScale.Fit) } ?: Modifier)
  )
}

/**
 * The size icons and spinners take when no size is given.
 */
fun ElnoviaContext.getDefaultIconSize(): DpSize = DpSize(16.dp, 16.dp)
