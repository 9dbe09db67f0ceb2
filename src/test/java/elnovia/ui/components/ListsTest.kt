/*
 * Tests the list, dropdown, tab, tree and focus target scope components. show composes the content
 * under ElnoviaRoot, and press sends keys through the first root, so the element that has focus
 * handles them. State the components write is captured in lateinit state cells or Compose state
 * and read back after clicks and key presses. The checks use node text, positions and span styles.
 */
package elnovia.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.itemCellColors
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext
import elnovia.ElnoviaRoot
import elnovia.StateCell
import elnovia.model.Propagate
import elnovia.state
import elnovia.ui.components.list.ListItemOptsImpl
import elnovia.ui.components.list.ListViewOptions
import elnovia.ui.components.list.defaultListCell
import elnovia.ui.components.list.listModel
import elnovia.ui.components.list.listView
import elnovia.ui.components.tabs.DefaultTabsGroup
import elnovia.ui.components.tabs.Tab
import elnovia.ui.components.tree.TreeModel
import elnovia.ui.components.tree.TreeNode
import elnovia.ui.components.tree.TreeView
import org.junit.Assert.assertEquals
import org.junit.Test

/** Lists, dropdowns, tabs, tree and the focus target scope, under ElnoviaRoot. */
@OptIn(ExperimentalTestApi::class)
class ListsTest {
  /**
   * Wrapping in ElnoviaRoot gives the content its ElnoviaContext receiver, as the components need.
   */
  private fun ComposeUiTest.show(content: @androidx.compose.runtime.Composable ElnoviaContext.() -> Unit) =
    setContent { ElnoviaRoot(content) }

  /**
   * Uses the first of all roots, so the helper keeps working while an open dropdown adds a root of
   * its own.
   */
  private fun ComposeUiTest.press(key: Key) = onAllNodes(isRoot()).onFirst().performKeyInput { pressKey(key) }

  @Test
  fun listMarksTheCursorStepsOverUnselectableItemsStopsAtTheEndAndReportsClicksAndConfirm() = runComposeUiTest {
    val reported = mutableListOf<String>()
    lateinit var cursor: StateCell<String>
    show {
      // The cursor starts at "b", and the item lambda appends "*" to the cursor item, so "b*"
      // shows the starting cursor.
      cursor = state { "b" }
      val model = listModel(
        items = listOf("a", "b", "c", "d"),
        heightKeyFn = { _, _ -> null },
        selectableFn = { _, item -> item != "c" },
        selectedItemState = cursor,
        options = ListViewOptions(),
        onItemClick = { reported += it; Propagate.STOP },
        item = { item, opts -> defaultListCell(if (opts.isCursor) "$item*" else item, listItemOpts = opts, cellColors = { itemCellColors(it) }) },
      )
      Box(Modifier.height(200.dp)) { listView(model, focusable = true) }
    }
    // Clicks and Enter both report through onItemClick. Two Down presses end on "d" without the
    // cursor ever resting on "c", which is not selectable. The extra Down at the last item leaves
    // it there, so Enter reports "d", and the list writes "d" back to the cursor cell.
    onNodeWithText("b*").assertExists()
    onNodeWithText("a").performClick()
    assertEquals(listOf("a"), reported)
    press(Key.DirectionDown)
    press(Key.DirectionDown)
    onNodeWithText("d*").assertExists()
    press(Key.DirectionDown)
    press(Key.Enter)
    assertEquals(listOf("a", "d"), reported)
    assertEquals("d", cursor.read())
  }

  @Test
  fun cellColoursPreferSelectedFocusedThenSelectedThenHoveredAndMatchesAreHighlighted() = runComposeUiTest {
    val seen = mutableListOf<Color>()
    val expected = mutableListOf<Color>()
    show {
      // Every combination is hovered, so the fill shows which state wins: selected and focused
      // give Focused, selected gives Selected, and focused alone still gives Hovered.
      fun opts(selected: Boolean, focused: Boolean) = ListItemOptsImpl(selected, isHovered = true, isCursor = false, isFocused = focused)
      seen += listOf(opts(true, true), opts(true, false), opts(false, true)).map { itemCellColors(it).fill }
      // The fourth colour is only for the match span checked at the end.
      expected += listOf(ThemeKeys.listItemBackgroundFocused, ThemeKeys.listItemBackgroundSelected, ThemeKeys.listItemBackgroundHovered, ThemeKeys.searchMatchBackground).map { theme[it] }
      // The inclusive range 2..6 covers "match" in "a match" and must become a span from 2 to the
      // exclusive end 7.
      defaultListCell("a match", listItemOpts = opts(false, false).copy(isHovered = false, matcher = { listOf(2..6) }), cellColors = { itemCellColors(it) })
    }
    assertEquals(expected.take(3), seen)
    val text = onNodeWithText("a match").fetchSemanticsNode().config[SemanticsProperties.Text].first()
    assert(text.spanStyles.any { it.start == 2 && it.end == 7 && it.item.background == expected[3] })
  }

  @Test
  fun dropdownOpensSelectsClosesAndStepsWithArrowKeysUpToTheEnds() = runComposeUiTest {
    var selected by mutableStateOf("Beta")
    show { Dropdown(listOf("Alpha", "Beta", "Gamma"), selected, onSelect = { selected = it }) }
    // Clicking the label opens the list, and clicking "Gamma" selects it and closes the list, so
    // "Alpha" is gone.
    onNodeWithText("Beta").performClick()
    onNodeWithText("Gamma").performClick()
    assertEquals("Gamma", selected)
    onNodeWithText("Alpha").assertDoesNotExist()
    // With the dropdown closed and focused, Down at the last item keeps "Gamma". Three Ups go
    // Gamma to Beta to Alpha and stay on Alpha.
    press(Key.Tab)
    press(Key.DirectionDown)
    assertEquals("Gamma", selected)
    press(Key.DirectionUp)
    press(Key.DirectionUp)
    press(Key.DirectionUp)
    assertEquals("Alpha", selected)
  }

  @Test
  fun theOpenDropdownsListStepsWithArrowKeysUpToTheEndAndEnterPicksAndCloses() = runComposeUiTest {
    var selected by mutableStateOf("Beta")
    show { Dropdown(listOf("Alpha", "Beta", "Gamma"), selected, onSelect = { selected = it }) }
    // In the open list, two Downs move the highlight from "Beta" to "Gamma" and stay there,
    // without selecting. Only Enter picks "Gamma" and closes the list.
    onNodeWithText("Beta").performClick()
    press(Key.DirectionDown)
    press(Key.DirectionDown)
    assertEquals("Beta", selected)
    press(Key.Enter)
    assertEquals("Gamma", selected)
    onNodeWithText("Alpha").assertDoesNotExist()
  }

  @Test
  fun aWheelTurnOutsideTheOpenDropdownClosesIt() = runComposeUiTest {
    show { Box(Modifier.size(400.dp)) { Dropdown(listOf("Alpha", "Beta"), "Beta", onSelect = {}) } }
    onNodeWithText("Beta").performClick()
    onNodeWithText("Alpha").assertExists()
    // The offset is in pixels: 150 below the root's centre, away from the dropdown's label and
    // list.
    onAllNodes(isRoot()).onFirst().performMouseInput { moveTo(center + Offset(0f, 150f)); scroll(1f) }
    onNodeWithText("Alpha").assertDoesNotExist()
  }

  @Test
  fun simpleDropdownStoresTheChosenString() = runComposeUiTest {
    lateinit var cell: StateCell<Any?>
    show {
      cell = state { "Red" }
      // SimpleDropdown writes the chosen string into the cell and shows it as its label
      // afterwards.
      SimpleDropdown(listOf("Red", "Green"), cell)
    }
    onNodeWithText("Red").performClick()
    onNodeWithText("Green").performClick()
    assertEquals("Green", cell.read())
    onNodeWithText("Green").assertExists()
  }

  @Test
  fun clickingATabMakesItActiveWithoutMovingItsNeighbours() = runComposeUiTest {
    lateinit var active: StateCell<Any?>
    show {
      active = state { "a" }
      Box(Modifier.size(600.dp, 40.dp)) {
        DefaultTabsGroup(listOf(Tab("a", "Alpha"), Tab("b", "Beta"), Tab("c", "Gamma")), listOf(Tab("d", "Delta")), active, null)
      }
    }
    // Measured before the click; the same left edge afterwards shows that activating a tab leaves
    // its neighbours in place.
    val gammaLeft = onNodeWithText("Gamma").getBoundsInRoot().left
    onNodeWithText("Beta").performClick()
    assertEquals("b", active.read())
    assertEquals(gammaLeft, onNodeWithText("Gamma").getBoundsInRoot().left)
    // Right-hand tabs write their key to the same cell.
    onNodeWithText("Delta").performClick()
    assertEquals("d", active.read())
  }

  @Test
  fun clickingATreeParentExpandsAndCollapsesItAndEveryClickIsReported() = runComposeUiTest {
    val clicked = mutableListOf<String>()
    show {
      val nodes = listOf(TreeNode("src", "src", listOf(TreeNode("main", "main"))), TreeNode("readme", "README"))
      // The expanded set starts empty, so "src" starts collapsed. Each click on it adds or removes
      // its key, while onClick records every click.
      TreeView(TreeModel(nodes, state { emptySet() }, onClick = { clicked += it.label }), Modifier.size(200.dp, 120.dp))
    }
    onNodeWithText("main").assertDoesNotExist()
    onNodeWithText("src").performClick()
    onNodeWithText("main").assertExists()
    onNodeWithText("README").performClick()
    onNodeWithText("src").performClick()
    onNodeWithText("main").assertDoesNotExist()
    assertEquals(listOf("src", "README", "src"), clicked)
  }

  @Test
  fun focusTargetScopeReadsFocusLiveAndTakesFocusOnPress() = runComposeUiTest {
    show {
      // Written in full, as the file imports no remember.
      val requester = androidx.compose.runtime.remember { FocusRequester() }
      var focus by androidx.compose.runtime.remember { mutableStateOf<FocusState?>(null) }
      Box(Modifier.focusRequester(requester).onFocusChanged { focus = it }.focusTarget()) {
        FocusTargetScope(requester, { focus }) {
          Box(Modifier.focusOnPointerPress()) { UiText(if (focusState?.isFocused == true) "focused" else "idle") }
        }
      }
    }
    // The press requests focus through the requester. onFocusChanged stores the new state, and the
    // scope's lambda reads it, so the text becomes "focused".
    onNodeWithText("idle").performClick()
    onNodeWithText("focused").assertExists()
  }
}
