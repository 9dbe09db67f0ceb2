/*
 * Lists the trimming modes that UiText uses to choose how an overflowing line is cut.
 */
package fleet.compose.theme.components

/**
 * Where UiText cuts a single line that does not fit: End cuts the end, Middle the middle, and
 * CenterVisibleRegion cuts so the range marked by addAlwaysVisibleAnnotation stays in view.
 */
enum class Trim {
  End, Middle, CenterVisibleRegion
}
