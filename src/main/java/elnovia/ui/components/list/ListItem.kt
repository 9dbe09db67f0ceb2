/*
 * Builds list-item cells. The text variant draws an icon or a blank indent, then middle-trimmed
 * text with matcher highlighting, and hands this to the generic variant. The generic variant
 * resolves the colors, swaps in the cursor border when enabled, and lays the content in a
 * vertically centered row. defaultListCellModifier gives the row its outer padding, a rounded
 * surface and inner padding. It flattens the corners that face selected neighbors and extends the
 * shape downward by LocalListSpacing when the row below is selected.
 */
package elnovia.ui.components.list

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fleet.compose.theme.ThemeKey
import fleet.compose.theme.surface
import fleet.compose.theme.theme
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.ItemCellColors
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.components.Trim
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.buildStringWithMatcher
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys

import elnovia.ElnoviaContext

/**
 * Default fixed height for every cell built by the generic defaultListCell.
 */
val defaultListCellHeight: Dp = 24.dp

/**
 * Applies only the default cell height, without the padding or surface of defaultListCellModifier.
 */
val defaultConstrainingListCellModifier: Modifier = Modifier.height(defaultListCellHeight)

/** A default cell showing [text] in a row with an optional icon, respecting [listItemOpts] */
@Composable fun ElnoviaContext.defaultListCell(
  text: String,
  icon: ThemeKey<String>? = null,
  indentItemWithoutIcon: Boolean = false,
  listItemOpts: ListItemOpts,
  cellColors: @Composable ElnoviaContext.(listItemOpts: ListItemOpts) -> ItemCellColors,
  modifier: Modifier = Modifier,
) = defaultListCell(listItemOpts, cellColors, modifier) { colors ->
  if (icon != null) {
    // Tinted with the resolved palette so the icon matches the cell's state colors.
    Icon(
      icon = icon,
      iconPalette = colors.palette,
    )
    Spacer(Modifier.width(4.dp))
  }
  else if (indentItemWithoutIcon) {
    // leave space where the icon would be
    Spacer(Modifier.width(20.dp))
    // This is the same 4dp gap the icon branch adds, so the indent totals 24dp.
    Spacer(Modifier.width(4.dp))
  }

  // Highlights the parts of the text hit by listItemOpts.matcher in the resolved text color, and
  // cuts long text in the middle.
  UiText(
    buildStringWithMatcher(text, listItemOpts.matcher, color = colors.text),
    style = TextStyleKeys.default,
    trim = Trim.Middle,
  )
}

/** A default cell
 * wrapping [content] in a row, respecting [listItemOpts]
 * @param cellColors the colors to use for the item cell
 * @param content the content of the cell
 */
@Composable
fun ElnoviaContext.defaultListCell(
  listItemOpts: ListItemOpts,
  cellColors: @Composable ElnoviaContext.(listItemOpts: ListItemOpts) -> ItemCellColors,
  modifier: Modifier = Modifier,
  listCellHeight: Dp = defaultListCellHeight,
  content: @Composable RowScope.(itemCellColors: ItemCellColors) -> Unit,
) {
  // The same adjusted color set goes to both the row modifier and the content, so the children
  // match the cell background.
  val itemCellColors = cellColors(listItemOpts)
  // The border is replaced only when selectionBorderEnabled and isCursor are both true; otherwise
  // the colors pass through unchanged.
  val cellColorsAdjusted = if (listItemOpts.selectionBorderEnabled && listItemOpts.isCursor) {
    itemCellColors.copy(backgroundBorder = theme[ThemeKeys.listItemCursorBorder])
  } else itemCellColors

  // The caller's modifier is chained last, after the styled surface and the fixed height.
  Row(
    defaultListCellModifier(cellColorsAdjusted).height(listCellHeight).then(modifier),
    verticalAlignment = Alignment.CenterVertically,
    content = { content(cellColorsAdjusted) },
  )
}

/**
 * Horizontal space is split, with outer padding outside the surface and inner padding inside it,
 * giving 6dp and 8dp per side by default. Each selected neighbor turns the two corners facing it
 * from 4dp to 0dp.
 */
@Composable fun ElnoviaContext.defaultListCellModifier(
  colors: ItemCellColors,
  horizontalOuterPadding: Dp = 6.dp,
  horizontalInnerPadding: Dp = 8.dp,
  hasSelectionAbove: Boolean = false,
  hasSelectionBelow: Boolean = false,
) = Modifier.padding(horizontal = horizontalOuterPadding).surface(
  background = colors.fill,
  borderThickness = Thickness.regular,
  borderColor = colors.border,
  shape = ButtonInsetShape(
    shape =
    RoundedCornerShape(
      topStart = if (hasSelectionAbove) 0.dp else 4.dp,
      topEnd = if (hasSelectionAbove) 0.dp else 4.dp,
      bottomEnd = if (hasSelectionBelow) 0.dp else 4.dp,
      bottomStart = if (hasSelectionBelow) 0.dp else 4.dp,
    ),
    bottomInset = if (hasSelectionBelow) {
      // With a selected row below, ButtonInsetShape makes the outline taller by this spacing, so
      // the flat-bottomed background reaches down toward the next row.
      LocalListSpacing.current
    }
    else 0.dp,

    ),
).padding(horizontal = horizontalInnerPadding)
