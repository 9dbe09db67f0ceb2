/*
 * Declares scroll bar state, visibility options and the thickness of thin bars as plain values.
 */
package fleet.compose.theme.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Whether a scroll bar is moving (shown) or idle.
 */
enum class ScrollBarState {
  Moving, Idle
}

/**
 * When a scroll bar shows: firstRender shows it briefly when it first appears.
 */
data class ScrollBarVisibility(val firstRender: Boolean = false)

/**
 * With the defaults, firstRender is false.
 */
data class ScrollBarOptions(val visibility: ScrollBarVisibility = ScrollBarVisibility())

/**
 * Thickness of the thin scroll bars, such as the tab strip's.
 */
val thinScrollBarThickness: Dp = 4.dp
