/*
 * Holds a list's data and selection apart from its drawing. ListModel keeps the rows, the layout
 * options, a MutableState of ListState with cursor, selection and scroll request, and the
 * callbacks. select and step move the cursor: they write one state value that carries both the
 * selection and the scroll target, then call onSelectionChange. The two listModel builders make a
 * model either from plain items, writing the cursor back into the caller's cell, or from
 * ready-made rows that can all be selected.
 */
package elnovia.ui.components.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentHashSetOf

import fleet.compose.theme.components.ItemOpts

import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.model.Propagate
import elnovia.ui.components.ListModelState
import elnovia.ui.events.HandlerScope

/** Gap between two neighbouring rows of a list. */
fun defaultListItemSpacing(): Dp = 2.dp

/**
 * The item spacing of the list being drawn, so a selected cell can reach down over the gap to the
 * next selected cell.
 */
val LocalListSpacing: ProvidableCompositionLocal<Dp> = compositionLocalOf { defaultListItemSpacing() }

/** How a list view lays out its rows: dividers between rows, padding around them and the gap between rows. */
data class ListViewOptions(
  val showDividers: Boolean = false,
  val contentPadding: PaddingValues = PaddingValues(0.dp),
  val itemSpacing: Dp = defaultListItemSpacing(),
)

/** The options a list passes to each cell: an [ItemOpts] plus the search matcher and the cursor border switch. */
interface ListItemOpts : ItemOpts {
  /** Given the cell text, returns the ranges that match the current search; null when there is no search. */
  val matcher: ((String) -> List<IntRange>)?
  /** Whether the cursor item gets the cursor border colour. */
  val selectionBorderEnabled: Boolean
}

/**
 * Being a data class, two option sets with equal flags compare equal. The matcher lambda counts in
 * that comparison by reference.
 */
internal data class ListItemOptsImpl(
  override val isSelected: Boolean,
  override val isHovered: Boolean,
  override val isCursor: Boolean,
  override val isFocused: Boolean,
  override val matcher: ((String) -> List<IntRange>)? = null,
  override val selectionBorderEnabled: Boolean = false,
) : ListItemOpts

/** One row of a list: a key that identifies it, the item it stands for and how it is drawn. */
class ListItem<T>(
  val key: Any,
  val item: T,
  val content: @Composable ElnoviaContext.(ListItemOpts) -> Unit,
)

/**
 * Which item is the cursor, which items are selected, and the item the view should scroll to next
 * (with or without animation).
 */
data class ListState(
  val selectedItem: Any?,
  val selectedItems: PersistentSet<Any?>,
  val scrollTarget: Any? = null,
  val animateScroll: Boolean = false,
)

/** The same state asking the view to bring [item] into view; null when there is no item to scroll to. */
fun ListState.scrollTo(item: Any?, animated: Boolean): ListState? =
  if (item == null) null else copy(scrollTarget = item, animateScroll = animated)

/** Items, layout options, selection state and the callbacks of one list; drawn by [listView]. */
class ListModel<T> internal constructor(
  val items: List<ListItem<T>>,
  val options: ListViewOptions,
  internal val state: MutableState<ListState>,
  internal val isSelectable: (T) -> Boolean,
  internal val heightKey: (T) -> Any?,
  internal val onItemClick: HandlerScope.(List<T>) -> Unit,
  internal val onSelectionChange: (T) -> Unit,
) {
  /** Makes [item] the cursor and the only selected item, and asks the view to bring it into view. */
  internal fun select(item: T, animated: Boolean) {
    // The selection is replaced, not extended, so any earlier multi-selection is dropped.
    val selected = ListState(item, persistentHashSetOf(item))
    // scrollTo gives null only for a null item, which T allows. The elvis then keeps the selection
    // without a scroll request.
    state.value = selected.scrollTo(item, animated) ?: selected
    // Runs after the state write, so the callback sees the model already updated. For the
    // plain-items builder it writes the item into selectedItemState.
    onSelectionChange(item)
  }

  /**
   * Moves the cursor to the next (or previous) selectable item and stops at either end. With no
   * cursor, forward picks the first selectable item and backward the last.
   */
  internal fun step(direction: Direction) {
    // Rebuilt on each step. The cursor is found by equality, so among equal items the first one
    // counts as the cursor.
    val selectable = items.filter { isSelectable(it.item) }
    if (selectable.isEmpty()) return
    // A cursor that is null, not in the list or not selectable gives -1, so stepping restarts from
    // an end.
    val current = selectable.indexOfFirst { it.item == state.value.selectedItem }
    val next = when {
      // Example with three selectable items: no cursor gives 0 forward and 2 backward. From 2,
      // forward gives min(3, 2) = 2 and stays there.
      current < 0 -> if (direction == Direction.Forward) 0 else selectable.lastIndex
      direction == Direction.Forward -> minOf(current + 1, selectable.lastIndex)
      else -> maxOf(current - 1, 0)
    }
    select(selectable[next].item, animated = true)
  }

  /** The items the cursor stands on, as reported on confirm. */
  internal fun cursorItems(): List<T> {
    val cursor = state.value.selectedItem ?: return emptyList()
    // take(1) reports one item even when several equal items match the cursor.
    return items.map { it.item }.filter { it == cursor }.take(1)
  }
}

/**
 * A list over plain [items], each drawn by [item]. The cursor starts at [selectedItemState] and is
 * written back there when it moves; only items that [selectableFn] accepts can take it. Items whose
 * [heightKeyFn] keys are equal share one row layout. A click selects the item and reports it to
 * [onItemClick].
 */
@Composable
fun <T> ElnoviaContext.listModel(
  items: List<T>,
  heightKeyFn: (ElnoviaContext, T) -> Any?,
  selectableFn: (ElnoviaContext, T) -> Boolean,
  selectedItemState: StateCell<T>,
  options: ListViewOptions,
  onItemClick: HandlerScope.(List<T>) -> Propagate,
  item: @Composable ElnoviaContext.(T, ListItemOpts) -> Unit,
): ListModel<T> {
  // The remember has no key, so the cell is read only on first composition. Later changes to
  // selectedItemState from outside do not rebuild the list's state.
  val state = remember { mutableStateOf(ListModelState(selectedItemState.read())()) }
  val context = this
  // Rows are keyed by index, so inserting an item shifts the keys of all rows after it. The
  // Propagate result of onItemClick is discarded.
  return ListModel(
    items = items.mapIndexed { index, value -> ListItem(index, value) { opts -> item(value, opts) } },
    options = options,
    state = state,
    isSelectable = { selectableFn(context, it) },
    heightKey = { heightKeyFn(context, it) },
    onItemClick = { onItemClick(it) },
    onSelectionChange = { selected -> selectedItemState.update { selected } },
  )
}

/**
 * A list over ready-made [items]; every item can be selected. Clicking an item or confirming the
 * cursor reports the items to [onConfirm].
 */
@Composable
fun <T> ElnoviaContext.listModel(
  items: List<ListItem<T>>,
  options: ListViewOptions = ListViewOptions(),
  onConfirm: HandlerScope.(List<T>) -> Unit,
): ListModel<T> {
  // Starts with no cursor and nothing selected.
  val state = remember { mutableStateOf(ListState(null, persistentHashSetOf())) }
  // onSelectionChange is a no-op, so here the selection lives only in the model's own state.
  return ListModel(
    items = items,
    options = options,
    state = state,
    isSelectable = { true },
    heightKey = { null },
    onItemClick = onConfirm,
    onSelectionChange = {},
  )
}
