/*
 * Picks a list item's colours from the current theme by its state, and draws cell text with one
 * range marked as a search match. The colours from itemCellColors are passed into
 * cellTextWithHighlighter, which uses only their text colour for the plain text. Every state
 * branch reads the same secondary-text key, so only the text, background and border colours change
 * with state.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.SpanStyle
import fleet.compose.theme.getTheme
import fleet.compose.theme.theme
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Returns [ItemCellColors] from the current theme based on the state in [opts].
 * Priority: selected+focused > selected > hovered > default.
 */
@Composable
fun ElnoviaContext.itemCellColors(opts: ItemOpts): ItemCellColors =
  when {
    // This branch must stay first, or the plain selected branch would catch it; an item that is
    // selected, focused and hovered gets the focused colours, and hover is ignored.
    opts.isSelected && opts.isFocused -> ItemCellColors(
      text = getTheme().get(ThemeKeys.listItemTextFocused),
      secondaryText = getTheme().get(ThemeKeys.listItemTextSecondary),
      background = getTheme().get(ThemeKeys.listItemBackgroundFocused),
      backgroundBorder = getTheme().get(ThemeKeys.listItemBorderFocused),
    )
    // A selected item without focus takes this branch even when it is also hovered.
    opts.isSelected -> ItemCellColors(
      text = getTheme().get(ThemeKeys.listItemTextSelected),
      secondaryText = getTheme().get(ThemeKeys.listItemTextSecondary),
      background = getTheme().get(ThemeKeys.listItemBackgroundSelected),
      backgroundBorder = getTheme().get(ThemeKeys.listItemBorderSelected),
    )
    opts.isHovered -> ItemCellColors(
      text = getTheme().get(ThemeKeys.listItemTextHovered),
      secondaryText = getTheme().get(ThemeKeys.listItemTextSecondary),
      background = getTheme().get(ThemeKeys.listItemBackgroundHovered),
      backgroundBorder = getTheme().get(ThemeKeys.listItemBorderHovered),
    )
    else -> ItemCellColors(
      text = getTheme().get(ThemeKeys.listItemTextDefault),
      secondaryText = getTheme().get(ThemeKeys.listItemTextSecondary),
      background = getTheme().get(ThemeKeys.listItemBackgroundDefault),
      backgroundBorder = getTheme().get(ThemeKeys.listItemBorderDefault),
    )
  }

/**
 * Renders [text] with the range [highlighterStart] until [highlighterEnd] highlighted.
 */
@Composable
fun ElnoviaContext.cellTextWithHighlighter(
  text: String,
  highlighterStart: Int,
  highlighterEnd: Int,
  colors: ItemCellColors,
) {
  UiText(
    buildThemedAnnotatedString {
      // The text is added before the style, so the highlight offsets index into it; end is
      // exclusive, so "hello" with 1 and 3 marks "el".
      text(text, color = colors.text)
      // This span sets its own colour and background on top of the base text colour, only inside
      // the match range.
      builder.addStyle(
        SpanStyle(
          color = theme.get(ThemeKeys.searchMatchText),
          background = theme.get(ThemeKeys.searchMatchBackground),
        ),
        highlighterStart,
        highlighterEnd,
      )
      // Uses the same range as the style span, so the marked region and the coloured region match.
      addAlwaysVisibleAnnotation(builder, start = highlighterStart, end = highlighterEnd)
    },
    trim = Trim.CenterVisibleRegion,
    style = TextStyleKeys.default,
  )
}
