/*
 * Shows a progress spinner at the size of the icon it replaces, falling back to the theme's
 * default icon size when none is given.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize

import fleet.compose.theme.components.progressIndicators.ProgressSpinner

import elnovia.ElnoviaContext

/**
 * The spinner that stands in for an icon: iconSize, or the default icon size when null.
 */
@Composable
fun ElnoviaContext.LoadingSpinnerForIconSize(iconSize: DpSize?, color: Color) {
  ProgressSpinner(size = iconSize ?: getDefaultIconSize(), color = color)
}
