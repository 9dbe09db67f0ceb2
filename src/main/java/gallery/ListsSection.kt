/*
 * Builds one scrolling gallery column whose groups each keep their own status string, remembered
 * with mutableStateOf, that their callbacks overwrite and a UiText above the group shows, so every
 * interaction recomposes the section with new text. Values the components own are kept in elnovia
 * state cells: the simple dropdown's choice, the active tab and the tree's expanded keys. The
 * labels read these cells with read(), so they follow the components. No state is shared between
 * groups. ctx only lets lambdas with other receivers reach the context's components.
 */
package gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.GhostButton
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.cellTextWithHighlighter
import fleet.compose.theme.components.itemCellColors
import fleet.compose.theme.components.banner.Banner
import fleet.compose.theme.components.banner.BannerStyle
import fleet.compose.theme.components.banner.InlineBanner
import fleet.compose.theme.components.snippets.ProgressSnippet
import fleet.compose.theme.components.snippets.ProgressSnippetIndicatorType
import fleet.compose.theme.components.snippets.ProgressSnippetListItem
import fleet.compose.theme.components.snippets.Snippet
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext
import elnovia.model.Action
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.state
import elnovia.ui.components.Dropdown
import elnovia.ui.components.FocusTargetScope
import elnovia.ui.components.SimpleDropdown
import elnovia.ui.components.list.ListItem
import elnovia.ui.components.list.ListItemOptsImpl
import elnovia.ui.components.list.defaultListCell
import elnovia.ui.components.list.listModel
import elnovia.ui.components.list.listView
import elnovia.ui.components.tabs.DefaultTabsGroup
import elnovia.ui.components.tabs.Tab
import elnovia.ui.components.tree.TreeModel
import elnovia.ui.components.tree.TreeNode
import elnovia.ui.components.tree.TreeView
import elnovia.ui.core.contextActions

/**
 * Banners, snippets, progress snippets, list cells and a list, dropdowns, tabs,
 * a tree and a focus target scope, each writing a status line.
 */
@Composable
fun ElnoviaContext.ListsSection() {
  // Banner actions and list cells get plain layout scopes, which hide the outer receivers.
  val ctx = this
  Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
    UiText("Lists, banners and snippets", style = TextStyleKeys.defaultSemiBold)

    // Banners of each style, one with actions, one closable, and an inline banner.
    var bannerStatus by remember { mutableStateOf("nothing yet") }
    // Decides whether the closable warning banner or the button that restores it is composed;
    // flipping it swaps one for the other.
    var closableShown by remember { mutableStateOf(true) }
    UiText("banners: $bannerStatus")
    // One banner per enum entry, labelled from the lowercased name, so PRIMARY gives "A primary
    // banner".
    for (style in BannerStyle.entries) Banner("A ${style.name.lowercase()} banner", style, icon = ThemeKeys.checkmarkIcon)
    Banner("A banner with actions and details", BannerStyle.PRIMARY,
      actions = { ctx.Button(text = "Retry") { bannerStatus = "action: Retry" } },
      detailContent = { ctx.UiText("Detail content under the text") })
    if (closableShown) {
      // The close button performs Cancel; this section handles it by hiding the banner.
      val hide = Action(ActionId("gallery/hide-banner"), ActionPresentation("Hide Banner"), setOf(CommonTrigger.Cancel)) {
        closableShown = false
        bannerStatus = "closed the warning"
        Propagate.STOP
      }
      // The action is attached to the banner's own modifier, so it is among the actions found
      // around the close button when that button performs Cancel.
      Banner("A closable banner", BannerStyle.WARNING, modifier = Modifier.contextActions(hide), showCloseButton = true)
    } else {
      // hide exists only in the other branch, so it is built again each time the banner comes
      // back.
      Button(text = "Show the closable banner") { closableShown = true; bannerStatus = "shown again" }
    }
    InlineBanner("An inline banner", icon = ThemeKeys.checkmarkIcon,
      actions = { ctx.GhostButton(text = "Open") { bannerStatus = "inline: Open" } })

    // A snippet whose body is taller than its cap, so the expand button shows.
    var snippetStatus by remember { mutableStateOf("nothing yet") }
    UiText("snippet: $snippetStatus")
    Snippet(
      title = "Build output",
      hint = "40 lines",
      icon = ThemeKeys.checkmarkIcon,
      buttons = listOf({ ctx.GhostButton(text = "Copy") { snippetStatus = "copied" } }),
    ) { _, expanded ->
      androidx.compose.foundation.layout.Column(Modifier.padding(8.dp)) {
        // The second lambda argument is the snippet's current expansion, so this first line tracks
        // the expand button.
        ctx.UiText(if (expanded) "expanded" else "collapsed")
        for (line in 1..40) ctx.UiText("line $line of the build output")
      }
    }

    // Progress snippets of every indicator type, one with content items.
    var progressStatus by remember { mutableStateOf("nothing yet") }
    UiText("progress snippet: $progressStatus")
    for (type in ProgressSnippetIndicatorType.entries) {
      // Without an icon or content items, these snippets only show each indicator type.
      ProgressSnippet(type, "Indicator ${type.name}", null, "subtitle", contentItems = null)
    }
    // Each item's click writes progressStatus, which is what switches the last snippet to done.
    val items = listOf("Parse", "Index", "Link").map { name ->
      ProgressSnippetListItem(name, "$name step", ProgressSnippetIndicatorType.Done) { progressStatus = "item: $name" }
    }
    // A clicked item marks the work done: the indicator fades to the checkmark, the subtitle slides to "done".
    val done = progressStatus != "nothing yet"
    ProgressSnippet(if (done) ProgressSnippetIndicatorType.Done else ProgressSnippetIndicatorType.Loading,
      "With content (click to expand)", ThemeKeys.checkmarkIcon, if (done) "done" else "3 steps", items)

    // List cells in each state, a highlighted match, and a live list.
    var listStatus by remember { mutableStateOf("nothing yet") }
    UiText("list: $listStatus")
    // Each cell below copies this and changes one flag, so each differs from the plain cell in
    // exactly one state.
    val plain = ListItemOptsImpl(isSelected = false, isHovered = false, isCursor = false, isFocused = false)
    // The matcher returns the index range of every "match" in the text. For "A match here" that is
    // 2..6.
    val match = plain.copy(matcher = { text -> Regex("match").findAll(text).map { it.range }.toList() })
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      defaultListCell("Plain", listItemOpts = plain, cellColors = { itemCellColors(it) })
      defaultListCell("With icon", icon = ThemeKeys.checkmarkIcon, listItemOpts = plain, cellColors = { itemCellColors(it) })
      defaultListCell("A match here", listItemOpts = match, cellColors = { itemCellColors(it) })
      defaultListCell("Selected", listItemOpts = plain.copy(isSelected = true), cellColors = { itemCellColors(it) })
      defaultListCell("Hovered", listItemOpts = plain.copy(isHovered = true), cellColors = { itemCellColors(it) })
      // Colours come from the plain options, the same ones the first cell uses.
      cellTextWithHighlighter("highlighter", 2, 5, itemCellColors(plain))
    }
    // Unlike the fixed row above, these cells draw with the opts the list passes in, so they show
    // the list's own cursor, selection and hover.
    val listItems = listOf("Apples", "Pears", "Plums", "Cherries").map { name ->
      ListItem(name, name) { opts -> defaultListCell(name, listItemOpts = opts, cellColors = { itemCellColors(it) }) }
    }
    // onConfirm receives a collection, so the status shows every confirmed item joined by ", ".
    val model = listModel(listItems, onConfirm = { listStatus = "confirmed: ${it.joinToString()}" })
    // The list is capped at 120dp, taller content scrolling inside it.
    Box(Modifier.heightIn(max = 120.dp)) { listView(model, focusable = true) }

    // A dropdown over a few items and a string dropdown.
    var chosen by remember { mutableStateOf("Beta") }
    // SimpleDropdown writes the chosen string into this cell, and reading it on the next line
    // keeps the label in step.
    val simple = state<Any?> { "Red" }
    UiText("dropdown: $chosen, simple dropdown: ${simple.read()}")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // Dropdown only reports a choice through onSelect; chosen is what it shows, so the label and
      // the dropdown change together.
      Dropdown(listOf("Alpha", "Beta", "Gamma", "Delta"), chosen, onSelect = { chosen = it })
      SimpleDropdown(listOf("Red", "Green", "Blue"), simple)
    }

    // A tabs group with left and right tabs.
    val activeTab = state<Any?> { "files" }
    UiText("tabs: active ${activeTab.read()}")
    Box(Modifier.width(480.dp)) {
      DefaultTabsGroup(
        leftTabs = listOf(Tab("files", "Files"), Tab("search", "Search"), Tab("changes", "Changes")),
        rightTabs = listOf(Tab("settings", "Settings")),
        activeTabKeyState = activeTab,
        tabBarSuffix = null,
      )
    }

    // A small tree; clicking a parent expands or collapses it.
    var treeStatus by remember { mutableStateOf("nothing yet") }
    // Holds the keys of expanded nodes. "src" starts in it, so "main" and "test" show at first,
    // and parent clicks add or remove keys, which the label lists.
    val expanded = state<Set<Any>> { setOf("src") }
    UiText("tree: $treeStatus, expanded ${expanded.read().joinToString()}")
    // A node is key, label and optional children; the readme and "test" have none.
    val nodes = listOf(
      TreeNode("src", "src", listOf(TreeNode("main", "main", listOf(TreeNode("app", "App.kt"))), TreeNode("test", "test"))),
      TreeNode("readme", "README.md"),
    )
    // onClick reports every click, on parents and leaves alike, besides any expanding.
    TreeView(TreeModel(nodes, expanded, onClick = { treeStatus = "clicked ${it.label}" }), Modifier.width(240.dp).height(140.dp))

    // A focus target scope whose content reads the focus state live and takes focus on press.
    val requester = remember { FocusRequester() }
    var focus by remember { mutableStateOf<FocusState?>(null) }
    // focusRequester and onFocusChanged come before focusTarget, so both act on that target. focus
    // stays null until the first change.
    Box(Modifier.focusRequester(requester).onFocusChanged { focus = it }.focusTarget()) {
      // Passing a lambda rather than the value lets the scope read the current focus state each
      // time.
      FocusTargetScope(requester, { focus }) {
        Box(Modifier.focusOnPointerPress().background(theme[ThemeKeys.islandBackground]).padding(8.dp)) {
          // Comparing with true treats a null state, before any focus change, as not focused.
          UiText("focus target: ${if (focusState?.isFocused == true) "focused" else "not focused"} (click to focus)")
        }
      }
    }
  }
}
