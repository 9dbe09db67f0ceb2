/*
 * Derives size variants of the ghost button and ghost toggle styles by copying the base style and
 * replacing only height, minWidth, contentPadding and, for the large ones, the shape. Colors and
 * every other decoration come unchanged from ghostButtonStyle() or ghostToggleButtonStyle(), so a
 * change there reaches every variant. The small and tiny sizes follow getDefaultIconSize(), while
 * the large sizes are a fixed 28dp whatever the icon size.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import elnovia.ElnoviaContext

@Composable
public fun ElnoviaContext.smallGhostButtonStyle(): ButtonStyle {
  // Square button sized from the icon height. The extra 2dp is used up by the 1dp padding on each
  // side, so the content area equals the icon height. For example, a 16dp icon gives an 18dp
  // button.
  return ghostButtonStyle().let {
    it.copy(
      decorations = it.decorations.copy(
        height = getDefaultIconSize().height + 2.dp,
        minWidth = getDefaultIconSize().height + 2.dp,
        contentPadding = PaddingValues(horizontal = 1.dp, vertical = 1.dp)
      )
    )
  }
}

/**
 * Toggle counterpart of smallGhostButtonStyle: with the 16dp default icon size it is 18dp tall and
 * at least 18dp wide, leaving a 16dp content area inside the 1dp padding.
 */
@Composable
public fun ElnoviaContext.smallGhostToggleButtonStyle(): ToggleButtonStyle {
  return ghostToggleButtonStyle().let {
    it.copy(
      decorations = it.decorations.copy(
        height = getDefaultIconSize().height + 2.dp,
        minWidth = getDefaultIconSize().height + 2.dp,
        contentPadding = PaddingValues(horizontal = 1.dp, vertical = 1.dp)
      )
    )
  }
}

@Deprecated("Use ghostButtonStyle() instead")
@Composable
public fun ElnoviaContext.tinyGhostButtonStyle(): ButtonStyle {
  // Zero padding makes the button exactly as tall and wide as the icon.
  return ghostButtonStyle().let {
    // With the 16dp default icon size this gives a 16dp tall button that is at least 16dp wide; a
    // text label can still make it wider, since only the height is fixed.
    it.copy(
      decorations = it.decorations.copy(
        height = getDefaultIconSize().height,
        minWidth = getDefaultIconSize().height,
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
      )
    )
  }
}

/**
 * Large ghost button style with rounded corners.
 */
@Deprecated("Use ghostButtonStyle() instead")

@Composable
public fun ElnoviaContext.largeGhostButtonStyle(): ButtonStyle {
  // 28dp minus 6dp padding on each side leaves 16dp for content.
  return ghostButtonStyle().let {
    // Only the large variants replace the shape; their 4dp corner radius takes the place of the
    // ghost style's 3dp.
    it.copy(
      decorations = it.decorations.copy(
        shape = RoundedCornerShape(4.dp),
        height = 28.dp,
        minWidth = 28.dp,
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 6.dp)
      )
    )
  }
}

/**
 * The toggle style repeats the button sizing field for field, so a size change has to be made in
 * both functions to keep them matching.
 */
@Composable
public fun ElnoviaContext.largeGhostToggleButtonStyle(): ToggleButtonStyle {
  // Same sizing as largeGhostButtonStyle, applied to the toggle style.
  return ghostToggleButtonStyle().let {
    it.copy(
      decorations = it.decorations.copy(
        shape = RoundedCornerShape(4.dp),
        height = 28.dp,
        minWidth = 28.dp,
        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 6.dp)
      )
    )
  }
}
