/*
 * Shows a tree as a flat, focusable, scrollable list of rows. `TreeView` keeps the scroll state,
 * the focus state and the container's coordinates. It wraps the model's click handler so that a
 * click on a node with children first toggles that node's key in `expandedKeys`, then reports the
 * click. `InnerTreeContent` reads the expanded set, flattens the nodes depth first through
 * `visibleRows`, and draws each row with `defaultListCell`, indented 16 dp per level, with a
 * rotating chevron on parents. Rows carry only hover and focus state, because nothing is ever
 * selected.
 */
package elnovia.ui.components.tree

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.itemCellColors
import fleet.compose.theme.keys.ThemeKeys

import elnovia.ClosureContext
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.ui.components.FocusTargetScope
import elnovia.ui.components.list.ListItemOptsImpl
import elnovia.ui.components.list.defaultListCell
import elnovia.ui.core.FadeOptions
import elnovia.ui.core.ScrollDirection
import elnovia.ui.core.ScrollState

/** One node of a tree: the key that identifies it, its label and its children. */
data class TreeNode(val key: Any, val label: String, val children: List<TreeNode> = emptyList())

/** How the tree's scroll container draws: the edge fades of its scroll area. */
data class TreeOptions(val fadeOptions: FadeOptions = FadeOptions())

/**
 * The nodes of a tree, the keys of the expanded nodes (whose children show), the view options and
 * what a click on a node reports.
 */
data class TreeModel(
  val nodes: List<TreeNode>,
  val expandedKeys: StateCell<Set<Any>>,
  val options: TreeOptions = TreeOptions(),
  val onClick: (TreeNode) -> Unit = {},
)

/**
 * Shows the nodes of [treeModel] in a scrollable container that takes focus when pressed. Clicking
 * a node with children expands or collapses it; every click is also reported to the model's onClick.
 */
@Composable
fun ElnoviaContext.TreeView(
  treeModel: TreeModel,
  modifier: Modifier = Modifier,
  scrollDirection: ScrollDirection = ScrollDirection.VERTICAL,
) {
  // Remembered, so the tree keeps its scroll position across recompositions.
  val scrollState = remember { mutableStateOf(ScrollState.empty()) }
  val focusRequester = remember { FocusRequester() }
  // Null until the first focus event. It is read through a lambda by `FocusTargetScope`, so only
  // readers of the lambda observe it.
  var focusState by remember { mutableStateOf<FocusState?>(null) }
  // Filled from `onGloballyPositioned` below, and read lazily by `containerHeight`.
  val containerCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
  val onPlaced = ContainerCoordinatesCallback(containerCoordinates)
  val density = LocalDensity.current
  // Read lazily, after the container has been placed.
  val containerHeight = { containerCoordinates.value?.let { with(density) { it.size.height.toDp() } } ?: 0.dp }
  // The adjusted model is the one drawn: a click on a parent also flips its expansion.
  val adjustedTreeModel = treeModel.copy(onClick = { node ->
    if (node.children.isNotEmpty()) {
      // Toggle: a present key is removed and an absent one added. For example, with `{a}`
      // expanded, a click on `a` gives `{}` and a click on `b` gives `{a, b}`.
      treeModel.expandedKeys.update { if (node.key in it) it - node.key else it + node.key }
    }
    treeModel.onClick(node)
  })
  // Captured so the content can be invoked with the `ElnoviaContext` receiver from inside the
  // `FocusTargetScope` lambda.
  val context = this
  // `focusRequester` and `onFocusChanged` come before `focusTarget`, so they attach to this target
  // and see focus anywhere inside it.
  Box(
    modifier
      .onGloballyPositioned { onPlaced(ClosureContext, it) }
      .focusRequester(focusRequester)
      .onFocusChanged { focusState = it }
      .focusTarget(),
  ) {
    FocusTargetScope(focusRequester, { focusState }) {
      // The original model and the adjusted one are both passed, so the toggling click handler
      // reaches the rows.
      TreeScrollContent(scrollDirection, scrollState, treeModel, adjustedTreeModel, containerHeight, this).invoke(context)
    }
  }
}

/**
 * Draws the visible rows of [treeModel], each indented by its depth, in a column at least as tall
 * as the container, so pressing anywhere inside focuses the tree.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FocusTargetScope.InnerTreeContent(treeModel: TreeModel, containerHeight: () -> Dp) {
  // One read per composition. The visible rows and the chevron directions both use this set.
  val expanded = treeModel.expandedKeys.read()
  // False until a focus event has arrived, as well as when focus is outside the tree.
  val focused = focusState?.hasFocus == true
  // Compose's own Column, so the cells' row scope does not hide this scope's Spacer, Icon and UiText.
  androidx.compose.foundation.layout.Column(Modifier.heightIn(min = containerHeight()).focusOnPointerPress()) {
    // Roots are at depth 0. A node's children follow it directly, and only when its key is
    // expanded.
    for ((node, depth) in visibleRows(treeModel.nodes, expanded, 0)) {
      // Keyed by node key, so hover state follows the node when rows above it appear or disappear.
      key(node.key) {
        var hovered by remember { mutableStateOf(false) }
        // Tree rows are never selected or the cursor, so only hover and focus change their
        // colours.
        val opts = ListItemOptsImpl(isSelected = false, isHovered = hovered, isCursor = false, isFocused = focused)
        defaultListCell(
          opts,
          { itemCellColors(it) },
          Modifier
            .onPointerEvent(PointerEventType.Enter) { hovered = true }
            .onPointerEvent(PointerEventType.Exit) { hovered = false }
            .pointerInput(node) { detectTapGestures { treeModel.onClick(node) } },
        ) { colors ->
          Spacer(Modifier.width(16.dp * depth))
          // Leaves get a 16 dp spacer, the icon's width, so their labels line up with their
          // siblings' labels.
          if (node.children.isNotEmpty()) {
            // The chevron points down while the node is open and right while it is closed.
            val rotation = animateFloatAsState(if (node.key in expanded) 0f else -90f)
            // The animated rotation state is passed whole, so the chevron turns between −90° and
            // 0° when a node opens or closes.
            Icon(ThemeKeys.chevronDownIcon, DpSize(16.dp, 16.dp), iconPalette = colors.palette, rotation = rotation)
          } else {
            Spacer(Modifier.width(16.dp))
          }
          Spacer(Modifier.width(4.dp))
          UiText(node.label, colors.text)
        }
      }
    }
  }
}

/** The nodes shown under [expanded], depth first, each with its depth below the roots. */
private fun visibleRows(nodes: List<TreeNode>, expanded: Set<Any>, depth: Int): List<Pair<TreeNode, Int>> =
  nodes.flatMap { node ->
    listOf(node to depth) + if (node.key in expanded) visibleRows(node.children, expanded, depth + 1) else emptyList()
  }
