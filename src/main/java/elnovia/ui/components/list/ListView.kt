/*
 * Draws a list model as a vertically scrolling column of keyed rows and keeps per-row layout facts
 * in remembered state: row bounds, shared heights, the hovered key and whether focus is inside.
 * The model is the source of selection. Clicks and, on a focusable list, the arrow and Confirm
 * actions call the model, and the cells read their selected, cursor, hover and focus flags from
 * `ListItemOptsImpl`. A `LaunchedEffect` watches the state's scroll target. It waits until that
 * row's bounds are recorded by `onPlaced`, scrolls the least distance with `bringIntoView`, then
 * writes the target back to null. The collector attached to the column lets click handlers, which
 * run outside composition, build action contexts that dispatch from the list outwards.
 */
package elnovia.ui.components.list

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme

import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.core.actionContextCollector
import elnovia.ui.core.contextActions
import elnovia.ui.events.HandlerScope

/**
 * Draws the rows of [listModel] through their cells. Hovered and selected rows get their states in
 * the cell options, a click selects a row and reports it, and the selection is brought into view.
 * A [focusable] list also takes keyboard focus: the arrow keys step the selection and Confirm reports
 * the selected item.
 */
@Composable
fun ElnoviaContext.listView(listModel: ListModel<*>, focusable: Boolean = false) = ListViewContent(listModel, focusable)

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun <T> ElnoviaContext.ListViewContent(model: ListModel<T>, focusable: Boolean) {
  // Kept so the row content, which runs inside the `Box` scope, can still be given the
  // `ElnoviaContext` receiver.
  val context = this
  val scrollState = rememberScrollState()
  // The same collector is attached to the column below and passed to `HandlerScope` on click, so
  // handlers dispatch from the list node outwards.
  val collector = remember { ActionContextCollector() }
  // Used only when the list is focusable: a click on a selectable row requests focus here, so the
  // following arrow keys reach this list's actions.
  val focusRequester = remember { FocusRequester() }
  // Where each row was placed in the scrolled content, by row key.
  val rowBounds = remember { mutableStateMapOf<Any, IntRange>() }
  // The tallest row seen for each height key; rows with equal keys are all given that height.
  val keyHeights = remember { mutableStateMapOf<Any, Int>() }
  // Only one row is hovered at a time. An Exit clears it only while it still holds that row's key,
  // so the next row's Enter is not undone when it arrives before the old Exit.
  var hoveredKey by remember { mutableStateOf<Any?>(null) }
  var isFocused by remember { mutableStateOf(false) }
  // Read once per composition; every row compares its item against this one snapshot of the
  // selection.
  val listState = model.state.value
  val options = model.options
  val dividerColor = theme[ThemeKeys.border]
  // Rows are placed inside the content padding, which the scroll position counts too.
  val topPadding = with(LocalDensity.current) { options.contentPadding.calculateTopPadding().roundToPx() }

  // Brings the scroll target into view once its row has been placed, then clears the target.
  LaunchedEffect(listState.scrollTarget) {
    // With no target the effect ends at once. Because the effect is keyed on the target, setting a
    // new target cancels any wait still pending for the old one.
    val target = listState.scrollTarget ?: return@LaunchedEffect
    // Items are matched by equality and the first matching row wins. A target that is not in the
    // list scrolls nothing, but it is still cleared below.
    val key = model.items.firstOrNull { it.item == target }?.key
    if (key != null) {
      // `rowBounds` is snapshot state, so this suspends until `onPlaced` has written this key. A
      // row that has not been laid out yet is waited for rather than skipped.
      val bounds = snapshotFlow { rowBounds[key] }.filterNotNull().first()
      scrollState.bringIntoView(bounds, listState.animateScroll)
    }
    // Clearing the target changes the effect key. Setting the same item as the target again later
    // therefore starts a new scroll.
    model.state.value = model.state.value.copy(scrollTarget = null)
  }

  // A list that is not focusable gets no actions and no focus target, so the arrow keys and
  // Confirm pass on to whatever encloses it.
  val keyboard =
    if (!focusable) Modifier
    else Modifier
      .contextActions(
        Action(ActionId("list/select-next-item"), ActionPresentation("Select Next Item"), setOf(CommonTrigger.ArrowDown)) {
          model.step(Direction.Forward)
          // Returning STOP ends the search, so nodes further out do not also handle the arrow key.
          Propagate.STOP
        },
        Action(ActionId("list/select-previous-item"), ActionPresentation("Select Previous Item"), setOf(CommonTrigger.ArrowUp)) {
          model.step(Direction.Backward)
          Propagate.STOP
        },
        Action(ActionId("list/confirm"), ActionPresentation("Confirm"), setOf(CommonTrigger.Confirm)) { actionContext ->
          val confirmed = model.cursorItems()
          // When there is nothing to confirm, nothing is reported, yet the key is still consumed
          // through STOP.
          if (confirmed.isNotEmpty()) model.onItemClick(HandlerScope(actionContext), confirmed)
          Propagate.STOP
        },
      )
      .focusRequester(focusRequester)
      .onFocusChanged { isFocused = it.hasFocus }
      .focusable()

  // Cells read the list's own spacing, so adjacent selected backgrounds can join across the gap.
  CompositionLocalProvider(LocalListSpacing provides options.itemSpacing) {
    // As wide as the widest row, so every row's background spans the same width.
    androidx.compose.foundation.layout.Column(
      modifier = keyboard
        .actionContextCollector(collector)
        .width(IntrinsicSize.Max)
        .verticalScroll(scrollState)
        .padding(options.contentPadding),
      verticalArrangement = Arrangement.spacedBy(options.itemSpacing),
    ) {
      // The index is used only to leave the divider off the last row.
      model.items.forEachIndexed { index, listItem ->
        key(listItem.key) {
          // Selectability decides both hover highlighting and whether a click does anything.
          val selectable = model.isSelectable(listItem.item)
          val opts = ListItemOptsImpl(
            isSelected = listItem.item in listState.selectedItems,
            isHovered = selectable && hoveredKey == listItem.key,
            isCursor = listItem.item == listState.selectedItem,
            isFocused = isFocused,
          )
          // The last row draws no divider, because no gap follows it.
          val divided = options.showDividers && index < model.items.lastIndex
          val heightKey = model.heightKey(listItem.item)
          // The minimum height comes from the tallest size recorded for the key, and
          // `onSizeChanged` only ever raises it. If two rows with one key measure 20 px and 28 px,
          // both get at least 28 px, and the value does not shrink while the map is remembered.
          val sharedHeight =
            if (heightKey == null) Modifier
            else Modifier
              .heightIn(min = with(LocalDensity.current) { (keyHeights[heightKey] ?: 0).toDp() })
              .onSizeChanged { if (it.height > (keyHeights[heightKey] ?: 0)) keyHeights[heightKey] = it.height }
          // `fillMaxWidth` inside a column of `IntrinsicSize.Max` width makes every row as wide as
          // the widest one.
          androidx.compose.foundation.layout.Box(
            Modifier
              .fillMaxWidth()
              .then(sharedHeight)
              .onPlaced { rowBounds[listItem.key] = (topPadding + it.positionInParent().y.toInt()).let { top -> top until top + it.size.height } }
              .onPointerEvent(PointerEventType.Enter) { hoveredKey = listItem.key }
              .onPointerEvent(PointerEventType.Exit) { if (hoveredKey == listItem.key) hoveredKey = null }
              .pointerInput(listItem.key, selectable) {
                detectTapGestures {
                  // Rows that cannot be selected ignore clicks.
                  if (selectable) {
                    // Focus is requested before the selection changes, so the arrow keys that
                    // follow are handled by this list.
                    if (focusable) focusRequester.requestFocus()
                    model.select(listItem.item, animated = true)
                    // The handler is given the collector and the `MouseEvent` initiator, so it can
                    // tell a click apart from the Confirm key path.
                    model.onItemClick(HandlerScope(collector, Initiator.MouseEvent), listOf(listItem.item))
                  }
                }
              }
              .drawWithContent {
                drawContent()
                // The divider runs through the middle of the gap below the row, outside its bounds.
                if (divided) {
                  // The divider sits half a spacing below the row. For example, with 8 dp spacing
                  // it is drawn 4 dp below the row's bottom edge.
                  val y = size.height + options.itemSpacing.toPx() / 2
                  drawLine(dividerColor, Offset(0f, y), Offset(size.width, y))
                }
              },
          ) {
            // The captured context is passed because the `Box` lambda's receiver is not the
            // `ElnoviaContext`.
            listItem.content(context, opts)
          }
        }
      }
    }
  }
}

/** Scrolls the least distance that shows the whole row spanning [bounds] of the content. */
private suspend fun ScrollState.bringIntoView(bounds: IntRange, animated: Boolean) {
  // `bounds.last + 1` is the exclusive bottom edge. With a viewport of 100 at scroll 0, bounds
  // 150..169 give a target of 170 − 100 = 70, and a row already fully in view returns without
  // scrolling.
  val target = when {
    bounds.first < value -> bounds.first
    bounds.last + 1 > value + viewportSize -> bounds.last + 1 - viewportSize
    else -> return
  }
  if (animated) animateScrollTo(target) else scrollTo(target)
}
