/*
 * Draws the short vertical divider placed between toolbar buttons, coloured with the theme's
 * border key.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * A thin vertical line in the border colour between two toolbar buttons.
 */
@Composable
fun ElnoviaContext.DefaultToolbarSeparator() {
  // Padding comes before size, so the spacer takes 4 + 1 + 4 = 9.dp of width and 16.dp of height.
  // Background is applied after both, so only the inner 1.dp line is coloured and the padding
  // stays clear.
  Spacer(Modifier.padding(horizontal = 4.dp).size(width = 1.dp, height = 16.dp).background(theme[ThemeKeys.border]))
}
