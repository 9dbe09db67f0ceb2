/*
 * Builds dropdowns: a button that shows the selected item and opens a popup list of items.
 * Dropdown applies the modifier through withModifier, opens a boundary and invokes a
 * DropdownBoundaryContent built from its arguments. Items pass through untyped, and the casts back
 * to T happen in the onSelect and renderFn lambdas. SimpleDropdown specialises this to strings
 * kept in a StateCell. DropdownView draws the button through popupButton, which keeps popup
 * visibility in a cell the caller passes in.
 */
package elnovia.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fleet.compose.theme.components.ButtonStyle
import fleet.compose.theme.components.Colors
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.buttonStyle
import fleet.compose.theme.components.largeButtonStyle

import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.model.ActionId
import elnovia.ui.components.list.ListItemOpts
import elnovia.ui.components.list.defaultListCell
import elnovia.ui.core.boundary
import elnovia.ui.events.HandlerScope
import elnovia.ui.withModifier

/** Ids of the dropdown's key actions; each is "dropdown/" plus the suffix. */
enum class DropDownActionIds(suffix: String) {
  /**
   * Gives the id "dropdown/toggle".
   */
  Toggle("toggle"),
  SelectNextItem("select-next-item"),
  SelectPreviousItem("select-previous-item");

  /**
   * Built once per entry from the suffix, so equal suffixes would give equal ids.
   */
  val id: ActionId = ActionId("dropdown/$suffix")
}

/**
 * A button that shows [selectedItem] and opens a list of [items]. Clicking an item, or stepping with
 * the arrow keys while the button has focus, reports the item to [onSelect]; the caller passes the
 * new [selectedItem] back in. Each item is drawn by [renderFn], the button face by [selectedItemFn],
 * both by default as the item's [label].
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <T> ElnoviaContext.Dropdown(
  items: List<T>,
  selectedItem: T,
  onSelect: HandlerScope.(T) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  size: DropdownSize = DropdownSize.DEFAULT,
  style: ButtonStyle = when (size) {
    // The style default depends on size, and an explicit style overrides both choices.
    DropdownSize.DEFAULT -> buttonStyle()
    DropdownSize.LARGE -> largeButtonStyle()
  },
  label: (T) -> String = { it.toString() },
  renderFn: @Composable ElnoviaContext.(T, ListItemOpts) -> Unit = { item, opts ->
    defaultListCell(label(item), listItemOpts = opts, cellColors = { DropdownItemCellColors(this, it) })
  },
  selectedItemFn: @Composable RowScope.(Colors) -> Unit = { colors ->
    this@Dropdown.UiText(label(selectedItem), colors.foreground)
  },
): Unit = withModifier(modifier) {
  // Called directly: a class implementing a composable function type cannot be passed as one.
  boundary {
    // Built and invoked on every composition of the boundary, with the boundary's context as
    // receiver. The unchecked casts to T cannot fail here, because T is erased at run time.
    DropdownBoundaryContent(
      enabled = enabled,
      selectedItem = selectedItem,
      items = items,
      heightKeyFn = ConstantHeightKeyProvider,
      selectableFn = AlwaysTrue,
      onSelect = { onSelect(it as T) },
      renderFn = { item, opts -> renderFn(item as T, opts) },
      style = style,
      selectedItemFn = selectedItemFn,
    ).invoke(this)
  }
}

/**
 * A dropdown over strings whose selection lives in [selected]: choosing a value stores it there, and
 * each string is shown as it is.
 */
@Composable
fun ElnoviaContext.SimpleDropdown(
  values: List<String>,
  selected: StateCell<Any?>,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  size: DropdownSize = DropdownSize.DEFAULT,
): Unit = Dropdown(
  items = values,
  selectedItem = selected.read() as String,
  onSelect = { selected.update(SimpleDropdownSetValue(it)) },
  modifier = modifier,
  enabled = enabled,
  size = size,
  label = SimpleDropdownValueLabel,
  renderFn = { value, opts ->
    defaultListCell(SimpleDropdownValueLabel(value), listItemOpts = opts, cellColors = { SimpleDropdownCellColors(this, it) })
  },
)

/**
 * The dropdown's button: a popup button in [style] whose face is [selectedItem] followed by a
 * chevron, and whose popup, open while [isPopupVisible] is true, is [item].
 */
@Composable
internal fun ElnoviaContext.DropdownView(
  modifier: Modifier,
  enabled: Boolean,
  isPopupVisible: StateCell<Boolean>,
  item: @Composable ElnoviaContext.() -> Unit,
  style: ButtonStyle,
  selectedItem: @Composable RowScope.(Colors) -> Unit,
) {
  // Made on each composition from the given selectedItem, so the face always shows the current
  // selection.
  val face = DropdownPopupButtonContent(selectedItem)
  // isPopupVisible is passed through as popupShownState, so the popup stays open exactly while
  // that cell holds true. The face receives the button's colors and whether the popup is shown.
  popupButton(
    popupBuilder = item,
    modifier = modifier,
    buttonStyle = style,
    enabled = enabled,
    popupShownState = isPopupVisible,
  ) { colors, popupShown ->
    with(face) { invoke(colors, popupShown) }
  }
}
