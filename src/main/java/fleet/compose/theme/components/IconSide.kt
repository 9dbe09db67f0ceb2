/*
 * Declares the two icon positions that SimpleButtonContent chooses between.
 */
package fleet.compose.theme.components

/**
 * Which side of the text a button's icon sits on.
 */
enum class IconSide {
  Left, Right
}
