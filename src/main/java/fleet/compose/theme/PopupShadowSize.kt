/*
 * Names the three shadow sizes that popupModifier maps to shadow modifiers.
 */
package fleet.compose.theme

enum class PopupShadowSize {
  Small, Medium, Large
}
