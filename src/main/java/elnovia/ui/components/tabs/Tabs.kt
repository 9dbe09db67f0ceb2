/*
 * Builds tab bars: a remembered scroll position for a horizontally scrolling strip, and rows of
 * tabs whose active one is chosen by comparing each tab's key with a `StateCell`. Each tab is
 * keyed by its key and owns a remembered `ScrollTarget`. `TabGroupScrollToActive` receives the
 * active key, the tab and that target. Labels go through `TabNonJumpingLabel`, which reserves the
 * largest width and height measured by `TabNonJumpingSizesMemo`, so the bold active style does not
 * push the neighbouring tabs aside.
 */
package elnovia.ui.components.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

import fleet.compose.foundation.text.NoriaTextDecoration
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.modifiers.clickable
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.TextSpec
import fleet.compose.theme.theme

import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.ui.core.ScrollState
import elnovia.ui.core.ScrollTarget
import elnovia.ui.core.scrollTarget

/** One tab: the key the active-tab state holds while it is active, and its label. */
data class Tab(val key: Any?, val label: String)

/**
 * The default tab bar: [leftTabs] at the start and [rightTabs] at the end of one horizontally
 * scrolling strip, followed by [tabBarSuffix] when one is given. Clicking a tab makes its key the
 * value of [activeTabKeyState], and the active tab scrolls into view.
 */
@Composable
fun ElnoviaContext.DefaultTabsGroup(
  leftTabs: List<Tab>,
  rightTabs: List<Tab>,
  activeTabKeyState: StateCell<Any?>,
  tabBarSuffix: (RowScope.() -> Unit)?,
) {
  // Remembered so the strip keeps its scroll position across recompositions.
  val scrollState = remember { mutableStateOf(ScrollState.empty()) }
  /**
   * The row of tabs is vertically centred, so the suffix lines up with the labels.
   */
  Row(
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Called directly: a class implementing a composable function type cannot be passed as one.
    DefaultTabsGroupRow(scrollState, leftTabs, activeTabKeyState, rightTabs, tabBarSuffix).invoke(this)
  }
}

/**
 * A row of [tabs]; the one whose key [activeTabKeyState] holds is drawn active. Labels keep their
 * width whichever style they are drawn in.
 */
@Composable
fun ElnoviaContext.tabGroup(tabs: List<Tab>, activeTabKeyState: StateCell<Any?>) {
  // Read once and compared against every tab, so at most the tabs whose key equals this value are
  // drawn active.
  val activeTabKey = activeTabKeyState.read()
  for (tab in tabs) {
    // Keying by `tab.key` keeps each tab's remembered scroll target with its tab when tabs are
    // inserted or reordered.
    key(tab.key) {
      // One target per tab. `scrollTarget` records where the tab's box is placed so the strip can
      // bring it into view.
      val scrollTarget = remember { ScrollTarget() }
      // Plain equality, so when the state holds null, a tab with a null key is the active one.
      val active = tab.key == activeTabKey
      Box(
        Modifier
          .scrollTarget(scrollTarget)
          .background(if (active) theme[ThemeKeys.listItemBackgroundSelected] else Color.Transparent, RoundedCornerShape(4.dp))
          .clickable(TabGroupClickHandler(activeTabKeyState, tab))
          .padding(horizontal = 8.dp, vertical = 4.dp),
      ) {
        // The label is given both colour and weight from `active`. The box around it stays the
        // same size either way.
        TabNonJumpingLabel(
          firstLine = tab.label,
          color = theme[if (active) ThemeKeys.textPrimary else ThemeKeys.textSecondary],
          styleKey = if (active) TextStyleKeys.defaultSemiBold else TextStyleKeys.default,
          decoration = null,
        )
      }
      // Runs after the tab's box, once per tab, with that tab's own target and the current active
      // key.
      TabGroupScrollToActive(activeTabKey, tab, scrollTarget).invoke(this)
    }
  }
}

/**
 * Draws the first line of a label in [styleKey], in a box as large as the line is in the largest
 * default style variant, so switching between the variants does not move the neighbours.
 */
@Composable
internal fun ElnoviaContext.TabNonJumpingLabel(
  firstLine: String,
  color: Color,
  styleKey: ThemeKey<TextSpec>,
  decoration: NoriaTextDecoration?,
) {
  // Width and height are maxed separately, so each may come from a different style variant.
  val sizes = TabNonJumpingSizesMemo(color, rememberTextMeasurer(), firstLine).invoke(this)
  val density = LocalDensity.current
  // This sets only a minimum, so larger incoming constraints still win, and the label is centred
  // in any extra space.
  Box(
    Modifier.defaultMinSize(
      minWidth = with(density) { sizes.maxOf { it.width }.toDp() },
      minHeight = with(density) { sizes.maxOf { it.height }.toDp() },
    ),
    contentAlignment = Alignment.Center,
  ) {
    TabNonJumpingLabelBox(firstLine, color, styleKey, decoration).invoke(this)
  }
}
