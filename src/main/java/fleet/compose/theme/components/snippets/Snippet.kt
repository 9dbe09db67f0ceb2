/*
 * Draws a themed, bordered card with an optional fixed-height header, a vertically scrolling body
 * and an optional fixed-height footer, plus an Expand/Collapse button that hangs over its lower
 * edge. The public Snippet creates two shared flags and passes them down. The button toggles
 * `expanded`, which switches SnippetLayout's height cap. SnippetLayout's measure policy writes
 * `expandedButtonIsVisible` when the body's intrinsic height does not fit under that cap. The
 * outer measure policy reads both flags to decide whether to place the button at all.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.IconSide
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.buttonStyle
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ui.components.scroll
import elnovia.ui.core.ScrollDirection
import elnovia.ui.core.ScrollState
import elnovia.ElnoviaContext

/**
 * Both the outer layout and SnippetLayout clamp their width to this range.
 */
val snippetMinWidth = 264.dp
val snippetMaxWidth = 620.dp
/**
 * Height caps for the whole card; the active one is also handed to the body as its maxHeight.
 */
internal val maxSnippetHeightExpanded = 680.dp
internal val maxSnippetHeightCollapsed = 260.dp

/**
 * Header and footer are always measured at exactly these heights, and both measure policies
 * subtract them from the available space.
 */
val snippetHeaderHeight = 28.dp
val snippetFooterHeight = 32.dp

/**
 * Wraps the plain string in UiText and delegates to the composable-title overload with every other
 * argument unchanged.
 */
@Composable
fun ElnoviaContext.Snippet(
  title: String,
  modifier: Modifier = Modifier,
  style: SnippetStyle = SnippetStyle.DEFAULT,
  hint: String? = null,
  inProgress: Boolean = false,
  icon: ThemeKey<String>? = null,
  showHeader: Boolean = true,
  buttons: List<@Composable () -> Unit> = listOf(),
  footer: (@Composable () -> Unit)? = null,
  body: @Composable (maxHeight: Dp, expanded: Boolean) -> Unit,
) = Snippet({ UiText(title) }, modifier, style, hint, inProgress, icon, showHeader, buttons, footer, body)

@Composable
fun ElnoviaContext.Snippet(
  title: (@Composable () -> Unit)?,
  modifier: Modifier = Modifier,
  style: SnippetStyle = SnippetStyle.DEFAULT,
  hint: String? = null,
  inProgress: Boolean = false,
  icon: ThemeKey<String>? = null,
  showHeader: Boolean = true,
  buttons: List<@Composable () -> Unit> = listOf(),
  footer: (@Composable () -> Unit)? = null,
  body: @Composable (maxHeight: Dp, expanded: Boolean) -> Unit,
) {
  // `expanded` is flipped by SnippetExpandButton, and `expandedButtonIsVisible` is set while
  // SnippetLayout measures. Both are read in the placement block below, so a change only redoes
  // placement of the button.
  val expandedButtonIsVisible = remember { mutableStateOf(false) }
  val expanded = remember { mutableStateOf(false) }

  Layout(
    content = {
      SnippetLayout(
        title,
        hint,
        inProgress,
        icon,
        buttons,
        body,
        footer,
        expanded,
        showHeader,
        style,
        modifier,
        expandedButtonIsVisible,
      )
      SnippetExpandButton(expanded)
    },
    modifier = Modifier.widthIn(snippetMinWidth, snippetMaxWidth),
    measurePolicy = remember(showHeader, footer != null) {
      // Measurables follow the content order: 0 is SnippetLayout and 1 is the expand button. The
      // button gets empty Constraints, so it takes its natural size.
      MeasurePolicy { measurables, constraints ->
        val content = measurables[0].measure(constraints)
        val button = measurables[1].measure(Constraints())
        // The button is centred on the line where the body meets the footer, or on the card's
        // bottom edge when there is no footer.
        val footerHeightPx = if (footer != null) snippetFooterHeight.toPx().toInt() else 0

        // the expand button hangs below the snippet body by half of its height
        layout(content.width, content.height + button.height / 2) {
          content.place(0, 0)
          if (expandedButtonIsVisible.value || expanded.value) {
            // Example at density 1: content 300 px wide, button 80x24, footer present. The button
            // lands at x = 110 and y = content.height - 32 - 12.
            button.place((content.width - button.width) / 2, content.height - footerHeightPx - button.height / 2)
          }
        }
      }
    },
  )
}

@Composable
private fun ElnoviaContext.SnippetLayout(
  title: (@Composable () -> Unit)?,
  hint: String? = null,
  inProgress: Boolean = false,
  icon: ThemeKey<String>?,
  buttons: List<@Composable () -> Unit>,
  body: @Composable (maxHeight: Dp, expanded: Boolean) -> Unit,
  footerView: (@Composable () -> Unit)?,
  expanded: MutableState<Boolean>,
  hasHeader: Boolean = true,
  style: SnippetStyle,
  modifier: Modifier,
  expandedButtonIsVisible: MutableState<Boolean>,
) {
  // The outer card uses 6dp corners, the inset body uses 4dp, and the footer rounds only its two
  // bottom corners.
  val widgetShape = RoundedCornerShape(6.dp)
  val contentShape = RoundedCornerShape(4.dp)
  val footerShape = RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)

  val hasFooter = footerView != null

  // The child order here fixes the measurable indices used in the policy: header, content, footer.
  // The header and footer are always emitted, even when unused, so the indices never shift.
  Layout(
    content = {
      SnippetHeader(title, hint, inProgress, icon, buttons)
      SnippetContent(body, style, if (hasHeader) contentShape else widgetShape, expanded, hasHeader, hasFooter)
      SnippetFooter(footerShape) { footerView?.invoke() }
    },
    modifier = modifier.run {
      // Switching `expanded` changes this height cap as well as the limit used in the measure
      // policy.
      this.background(snippetBackground(style), widgetShape)
        .border(1.dp, snippetBorder(style), widgetShape)
        .widthIn(snippetMinWidth, snippetMaxWidth)
        .heightIn(max = if (expanded.value) maxSnippetHeightExpanded else maxSnippetHeightCollapsed)
    },
    measurePolicy = remember(hasHeader, hasFooter) {
      // measurables: 0 - header, 1 - content, 2 - footer
      MeasurePolicy { measurables, constraints ->
        val snippetWidth = snippetMaxWidth.toPx().toInt().coerceAtMost(constraints.maxWidth)
        // The same cap as the modifier above, converted to pixels for the arithmetic below.
        val snippetHeightMax = if (expanded.value) maxSnippetHeightExpanded.toPx().toInt() else maxSnippetHeightCollapsed.toPx().toInt()

        val headerMaxHeight = if (hasHeader) snippetHeaderHeight.toPx().toInt() else 0
        // Minimum intrinsic widths of the header and footer at their fixed heights. They set a
        // floor for the header and footer width later.
        val minHeaderWidth = measurables[0].minIntrinsicWidth(headerMaxHeight)

        val footerMaxHeight = if (hasFooter) snippetFooterHeight.toPx().toInt() else 0
        val minFooterWidth = measurables[2].minIntrinsicWidth(footerMaxHeight)

        // The body's height is its min intrinsic height at full width, capped at the space left
        // after the header and footer. Example, collapsed at density 1 with both bands: the limit
        // is 260 - 28 - 32 = 200. An intrinsic height of 350 becomes 200 and shows the button. An
        // intrinsic height of 150 stays 150 and hides it.
        val contentMaxHeight = measurables[1].minIntrinsicHeight(snippetWidth).let {
          if (it > snippetHeightMax - headerMaxHeight - footerMaxHeight) {
            expandedButtonIsVisible.value = true
            snippetHeightMax - headerMaxHeight - footerMaxHeight
          }
          else {
            expandedButtonIsVisible.value = false
            it
          }
        }

        // The widest natural width of the header, or of the header and footer, clamped to the
        // incoming max. This is used as the body's minimum width so the body is never narrower
        // than the header text.
        val maxWidthIntrinsic = if (hasFooter) minOf(constraints.maxWidth, maxOf(measurables[0].maxIntrinsicWidth(headerMaxHeight), measurables[2].maxIntrinsicWidth(footerMaxHeight)))
        else minOf(constraints.maxWidth, measurables[0].maxIntrinsicWidth(headerMaxHeight))

        // The body gets an exact height, so it scrolls instead of growing.
        val contentM = measurables[1].measure(Constraints(minWidth = if (constraints.minWidth >= maxWidthIntrinsic) constraints.minWidth else maxWidthIntrinsic, maxWidth = snippetWidth, minHeight = contentMaxHeight, maxHeight = contentMaxHeight))
        // The header and footer are stretched to at least the body's width and both bands' minimum
        // widths, never beyond snippetWidth. Their heights are fixed.
        val headerM = if (hasHeader) measurables[0].measure(Constraints(minWidth = minOf(maxOf(contentM.width, maxOf(minHeaderWidth, minFooterWidth)), snippetWidth), maxWidth = snippetWidth, minHeight = headerMaxHeight, maxHeight = headerMaxHeight)) else null
        val footerM = if (hasFooter) measurables[2].measure(Constraints(minWidth = minOf(maxOf(contentM.width, maxOf(minHeaderWidth, minFooterWidth)), snippetWidth), maxWidth = snippetWidth, minHeight = footerMaxHeight, maxHeight = footerMaxHeight)) else null

        val width = maxOf(contentM.width, maxOf(headerM?.width ?: 0, footerM?.width ?: 0))
        // A missing header or footer adds 0, because its max height above was set to 0.
        val height = contentM.height + headerMaxHeight + footerMaxHeight

        // The header sits at the top, the body directly below it, and the footer is pinned to the
        // bottom edge.
        layout(width, height) {
          headerM?.place(0, 0)
          contentM.place(0, headerM?.height ?: 0)
          footerM?.let { it.place(0, height - it.height) }
        }
      }
    },
  )
}

@Composable
private fun ElnoviaContext.SnippetHeader(
  title: (@Composable () -> Unit)?,
  hint: String? = null,
  inProgress: Boolean = false,
  icon: ThemeKey<String>? = null,
  buttons: List<@Composable () -> Unit> = listOf(),
) {
  // The title group is pushed left and the buttons right. The spacer keeps a minimum gap of 24dp
  // when buttons exist and 12dp otherwise.
  Row(
    modifier = Modifier.height(snippetHeaderHeight),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // SnippetHeaderRow and SnippetHeaderButtons return row-scoped lambdas, which are invoked with
    // this Row's scope.
    Row { SnippetHeaderRow(icon, title, inProgress, hint).invoke(this) }
    if (buttons.isNotEmpty()) Spacer(Modifier.width(24.dp)) else Spacer(Modifier.width(12.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
      SnippetHeaderButtons(buttons).invoke(this)
    }
  }
}

@Composable
private fun ElnoviaContext.SnippetContent(
  body: @Composable (maxHeight: Dp, expanded: Boolean) -> Unit,
  style: SnippetStyle,
  contentShape: Shape,
  expanded: State<Boolean>,
  hasHeader: Boolean,
  hasFooter: Boolean,
) {
  // With a header, the body is inset and has its own theme border. Without one, it fills the card,
  // whose border already follows the style.
  val borderColor = if (hasHeader) theme.get(ThemeKeys.snippetContentBorder) else snippetBorder(style)
  Box(
    modifier = Modifier
      .heightIn(min = if (hasFooter) 26.dp else 30.dp)
      .then(
        if (hasHeader) Modifier.padding(
          start = 4.dp,
          end = 4.dp,
          top = 0.dp,
          bottom = if (hasFooter) 0.dp else 4.dp
        )
          .clip(contentShape)
          .border(1.dp, borderColor, contentShape)
          .background(theme.get(ThemeKeys.snippetContentBackground), contentShape)
        else Modifier.clip(contentShape)
          .background(theme.get(ThemeKeys.snippetContentBackground), contentShape)
      )
  ) {
    // Remembered so the scroll position survives recompositions, including toggling expanded.
    val scrollState = remember { mutableStateOf(ScrollState.empty()) }
    scroll(
      direction = ScrollDirection.VERTICAL,
      state = scrollState)
    {
      // The body receives the card's current height cap and the expanded flag, not the measured
      // space left for it.
      body(if (expanded.value) maxSnippetHeightExpanded else maxSnippetHeightCollapsed, expanded.value)
    }
  }
}

@Composable
private fun SnippetFooter(
  footerShape: Shape,
  content: @Composable () -> Unit,
) {
  // Fixed height matching the height SnippetLayout reserves. The content is start-aligned and
  // vertically centred.
  Box(
    modifier = Modifier.height(snippetFooterHeight).clip(footerShape),
    contentAlignment = Alignment.CenterStart,
  ) { content() }
}

@Composable
private fun ElnoviaContext.SnippetExpandButton(expanded: MutableState<Boolean>) {
  // Each click flips the shared flag. This swaps the label and icon, and makes SnippetLayout
  // re-measure under the other height cap.
  Button(
    modifier = Modifier.background(theme.get(ThemeKeys.islandBackground), buttonStyle().decorations.shape),
    text = if (expanded.value) "Collapse" else "Expand",
    iconKey = if (expanded.value) ThemeKey("icons.collapse-all") else ThemeKey("icons.expand-all"),
    iconSide = IconSide.Right,
  ) {
    expanded.value = !expanded.value
  }
}

/**
 * Maps each SnippetStyle to its theme background colour, which fills the outer card.
 */
@Composable
private fun ElnoviaContext.snippetBackground(style: SnippetStyle) = theme.get(
  when (style) {
    SnippetStyle.DEFAULT -> ThemeKeys.snippetBackgroundDefault
    SnippetStyle.POSITIVE -> ThemeKeys.snippetBackgroundPositive
    SnippetStyle.DANGEROUS -> ThemeKeys.snippetBackgroundDangerous
    SnippetStyle.AI -> ThemeKeys.snippetBackgroundAi
  }
)

/**
 * Maps each SnippetStyle to its theme border colour. It is used for the card's outline and for the
 * body's border when there is no header.
 */
@Composable
private fun ElnoviaContext.snippetBorder(style: SnippetStyle) = theme.get(
  when (style) {
    SnippetStyle.DEFAULT -> ThemeKeys.snippetBorderDefault
    SnippetStyle.POSITIVE -> ThemeKeys.snippetBorderPositive
    SnippetStyle.DANGEROUS -> ThemeKeys.snippetBorderDangerous
    SnippetStyle.AI -> ThemeKeys.snippetBorderAi
  }
)
