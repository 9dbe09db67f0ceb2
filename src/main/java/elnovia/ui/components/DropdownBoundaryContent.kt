/*
 * Renders a dropdown: DropdownView shows the selected item and, when open, a popup list built from
 * items, with each entry drawn by renderFn. When enabled, the view sits in a focus group with
 * three context actions: one toggles the popup through ConfirmBinding, and the ArrowDown and
 * ArrowUp actions pass the adjacent item to onSelect. One boolean state controls popup visibility.
 * The toggle action, DropdownView, the list's click handler and WheelHandler all read or change
 * it. A chosen item goes out only through onSelect, so the displayed selection changes only when a
 * new selectedItem comes in.
 */
package elnovia.ui.components

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.ButtonStyle
import fleet.compose.theme.components.Colors
import fleet.compose.theme.getDefaultPopupModifier
import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.model.buildAction
import elnovia.remember
import elnovia.state
import elnovia.ui.components.list.ListItemOpts
import elnovia.ui.components.list.ListViewOptions
import elnovia.ui.components.list.defaultListItemSpacing
import elnovia.ui.components.list.listModel
import elnovia.ui.core.contextActions
import elnovia.ui.events.HandlerScope
import elnovia.ui.events.windowSubscription
import elnovia.ui.withModifier
import elnovia.ui.components.list.listView

/**
 * Implements the composable function type taking an ElnoviaContext, so an instance can be passed
 * where such a content lambda is expected; every input is a constructor value, so showing a
 * different selection takes a new instance.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class DropdownBoundaryContent(
    private val enabled: Boolean,
    private val selectedItem: Any?,
    private val items: List<Any?>,
    private val heightKeyFn: (ElnoviaContext, Any?) -> Any?,
    private val selectableFn: (ElnoviaContext, Any?) -> Boolean,
    private val onSelect: HandlerScope.(Any?) -> Unit,
    private val renderFn: @Composable ElnoviaContext.(Any?, ListItemOpts) -> Unit,
    private val style: ButtonStyle,
    private val selectedItemFn: @Composable RowScope.(Colors) -> Unit,
) : @Composable (ElnoviaContext) -> Unit {
  @Composable
  override fun invoke(boundary: ElnoviaContext) {
    with(boundary) {
      // Starts closed.
      val isPopupVisible = state { false }
      // When disabled, the plain Modifier carries no focus group and no actions. The arrow actions
      // find selectedItem with indexOf and step by one, with getOrNull turning out-of-range
      // indexes into null. For items [a, b, c] with b selected, ArrowDown gives c and ArrowUp
      // gives a. With c selected, ArrowDown looks at index 3, gets null and calls nothing. If
      // selectedItem is not in the list, indexOf is -1, so ArrowDown picks index 0 and ArrowUp
      // looks at -2 and picks nothing. Both actions return Propagate.STOP whether or not they
      // selected anything.
      val mod =
          if (!enabled) Modifier
          else
              Modifier.focusGroup()
                  .contextActions(
                      buildAction(
                          DropDownActionIds.Toggle.id,
                          "Toggle Popup",
                          ConfirmBinding(isPopupVisible),
                      ),
                      Action(
                          id = DropDownActionIds.SelectNextItem.id,
                          presentation = ActionPresentation("Select Next Item"),
                          triggers = setOf(CommonTrigger.ArrowDown),
                          execute = {
                            val next = items.getOrNull(items.indexOf(selectedItem) + 1)
                            if (next != null) onSelect(HandlerScope(it), next)
                            Propagate.STOP
                          },
                      ),
                      Action(
                          id = DropDownActionIds.SelectPreviousItem.id,
                          presentation = ActionPresentation("Select Previous Item"),
                          triggers = setOf(CommonTrigger.ArrowUp),
                          execute = {
                            val previous = items.getOrNull(items.indexOf(selectedItem) - 1)
                            if (previous != null) onSelect(HandlerScope(it), previous)
                            Propagate.STOP
                          },
                      ),
                  )
      // DropdownView gets the same visibility state, and the item lambda builds the popup content
      // shown while it is open.
      DropdownView(
          modifier = mod,
          enabled = enabled,
          isPopupVisible = isPopupVisible,
          item = {
            val selectedItemState = state { selectedItem }
            val listModel =
                listModel(
                    items = items,
                    heightKeyFn = heightKeyFn,
                    selectableFn = selectableFn,
                    selectedItemState = selectedItemState,
                    options =
                        ListViewOptions(
                            showDividers = true,
                            contentPadding = PaddingValues(vertical = 6.dp),
                            itemSpacing = defaultListItemSpacing(),
                        ),
                    onItemClick = { items ->
                      items.firstOrNull()?.let {
                        // The lambda's items is the clicked selection, shadowing the class's list,
                        // and only its first element is used; the popup is hidden before onSelect
                        // runs.
                        isPopupVisible.update { false }
                        onSelect(it)
                      }
                      Propagate.STOP
                    },
                    item = { item, opts -> renderFn(item, opts) },
                )
            // Whether the pointer is currently over the popup.
            val isHovered = remember {
              // False until EnterHover sets it; ExitHover clears it, and WheelHandler reads it
              // together with the popup state.
              mutableStateOf(false)
            }
            windowSubscription(WheelHandler(isPopupVisible, isHovered))
            // The list takes focus as the popup opens, so the arrows step its cursor and Enter picks
            // the item as a click does.
            val listFocus = remember { FocusRequester() }
            LaunchedEffect(listFocus) { listFocus.requestFocus() }
            withModifier(
                getDefaultPopupModifier()
                    .focusRequester(listFocus)
                    .onPointerEvent(PointerEventType.Enter, onEvent = EnterHover(isHovered))
                    .onPointerEvent(PointerEventType.Exit, onEvent = ExitHover(isHovered)),
            ) {
              // focusable = true lets the list accept the focus requested by listFocus.
              listView(listModel, focusable = true)
            }
          },
          style = style,
          selectedItem = selectedItemFn,
      )
    }
  }
}
