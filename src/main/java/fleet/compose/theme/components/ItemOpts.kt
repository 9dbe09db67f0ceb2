package fleet.compose.theme.components

/**
 * Describes the visual state of a list item, used to select appropriate [ItemCellColors]
 * from the current theme.
 */
interface ItemOpts {
  val isSelected: Boolean
  val isHovered: Boolean
  /**
   * itemCellColors never reads isCursor, so it does not change cell colors.
   */
  val isCursor: Boolean
  val isFocused: Boolean
}
