/*
 * Renders a progress card with a header and an optional body that opens and closes: the header
 * shows a status indicator, a title and a subtitle. The list-based ProgressSnippet turns its items
 * into a list body and hands off to the lambda-based one. That overload owns the expanded flag and
 * one interaction source, which both the outer Column and the header Surface use, so focus, hover
 * and press set the card colours and also feed the click. WidgetBackground and WidgetBorder map
 * the expanded flag and the interaction state to theme keys. The header layout pins the title to
 * the start and the subtitle to the end, and the AnimatedContent overloads animate changes of
 * text, indicator or subtitle.
 */
@file:OptIn(ExperimentalAnimationApi::class)

package fleet.compose.theme.components.snippets

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.InteractionState
import fleet.compose.theme.InteractionState.Hovered
import fleet.compose.theme.InteractionState.Pressed
import fleet.compose.theme.Surface
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.collectInteractionStateAsState
import fleet.compose.theme.theme
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.LottieAnimation
import fleet.compose.theme.components.itemCellColors
import fleet.compose.theme.components.focusRing
import fleet.compose.theme.components.progressIndicators.ProgressSpinner
import fleet.compose.theme.keys.ThemeKeys.iconBackgroundGreen
import fleet.compose.theme.keys.ThemeKeys.iconPrimary
import fleet.compose.theme.keys.ThemeKeys.iconSecondary
import fleet.compose.theme.keys.ThemeKeys.snippetFocusBorder
import fleet.compose.theme.keys.ThemeKeys.snippetFocusOutline
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBackgroundDefault
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBackgroundHovered
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBackgroundPressed
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBorderDefault
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBorderHovered
import fleet.compose.theme.keys.ThemeKeys.snippetProgressCollapsedBorderPressed
import fleet.compose.theme.keys.ThemeKeys.snippetProgressContentBackground
import fleet.compose.theme.keys.ThemeKeys.snippetProgressContentBorder
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBackgroundDefault
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBackgroundHovered
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBackgroundPressed
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBorderDefault
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBorderHovered
import fleet.compose.theme.keys.ThemeKeys.snippetProgressExpandedBorderPressed

import elnovia.ElnoviaContext
import elnovia.model.CommonTrigger
import elnovia.model.buildAction
import elnovia.ui.components.list.ListItem
import elnovia.ui.components.list.ListViewOptions
import elnovia.ui.components.list.defaultListCell
import elnovia.ui.components.list.listModel
import elnovia.ui.components.list.listView
import elnovia.ui.core.contextActions

/**
 * Upper bound for the whole card, header plus the open body together; the Column is measured with
 * this as its max height.
 */
private val maxSnippetHeight = 250.dp
private const val animationTimeMs = 800

@Composable
fun ElnoviaContext.ProgressSnippet(
    indicatorType: ProgressSnippetIndicatorType,
    title: String,
    subtitleIcon: ThemeKey<String>?,
    subtitle: String?,
    contentItems: List<ProgressSnippetListItem>?,
) {
    // Null items mean no body, and so no chevron, no hand cursor and no toggling. An empty list
    // still yields a body (an empty list view), so that snippet can still be opened.
    val content: (@Composable ElnoviaContext.() -> Unit)? = if (contentItems != null) {
        { SnippetListContent(contentItems) }
    } else null

    ProgressSnippet(indicatorType, title, subtitleIcon, subtitle, content)
}

@Composable
fun ElnoviaContext.ProgressSnippet(
    indicatorType: ProgressSnippetIndicatorType,
    title: String,
    subtitleIcon: ThemeKey<String>?,
    subtitle: String?,
    content: (@Composable ElnoviaContext.() -> Unit)? = null,
) {
    // Both the Confirm action and the header click capture this flag, so toggling does nothing
    // when there is no body.
    val hasContent = content != null
    // The card starts closed. The same MutableState goes to the header, so a click and the Confirm
    // shortcut flip one shared flag.
    val isExpanded = remember { mutableStateOf(false) }
    // One source for the whole card: focusable here and the header Surface both report into it, so
    // header hover and press and card focus all produce the single interactionState below.
    val interactionSource = remember { MutableInteractionSource() }
    val interactionState by interactionSource.collectInteractionStateAsState(enabled = true)
    val widgetShape = RoundedCornerShape(6.dp)

    // Background and border are recomputed from interactionState and isExpanded on each
    // recomposition. The focus ring reuses the card shape so it follows the rounded corners.
    Column(
        Modifier
            .width(snippetMaxWidth)
            .heightIn(max = maxSnippetHeight)
            .background(WidgetBackground(interactionState, isExpanded.value), widgetShape)
            .border(1.dp, WidgetBorder(interactionState, isExpanded.value), widgetShape)
            .focusable(interactionSource = interactionSource)
            .focusRing(interactionState.isFocused, widgetShape, theme[snippetFocusOutline])
            .contextActions(
                buildAction(
                    ProgressSnippetActionIds.Toggle.id,
                    "Toggle Popup"
                ) {
                    // The Confirm trigger does the same as a header click, and it also only
                    // toggles when there is a body.
                    shortcut(CommonTrigger.Confirm)
                    callback {
                        if (hasContent) isExpanded.value = !isExpanded.value
                    }
                }
            )
    ) {
        ProgressSnippetHeader(indicatorType, title, subtitleIcon, subtitle, hasContent, isExpanded, interactionSource)

        // The body is composed only while the card is open. Closing it removes the body from the
        // composition, so any state the body remembers is lost.
        if (isExpanded.value) {
            ProgressSnippetContent(content)
        }
    }
}

@Composable
private fun ElnoviaContext.ProgressSnippetHeader(
    indicatorType: ProgressSnippetIndicatorType,
    title: String,
    subtitleIcon: ThemeKey<String>?,
    subtitle: String?,
    hasContent: Boolean,
    isExpanded: MutableState<Boolean>,
    interactionSource: MutableInteractionSource
) {
    // Passed into the title and subtitle text as well, so the hand cursor shows over them and not
    // only over the Surface.
    val pointerIcon = if (hasContent) PointerIcon.Hand else PointerIcon.Default
    ProgressSnippetHeader(
        title = {
            Row { ProgressSnippetHeaderRowContent(indicatorType, title, pointerIcon).invoke(this) }
        },
        subtitle = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // SubtitleContent bundles icon and text into one target, so AnimatedContent
                // animates whenever the new value is not equal to the previous one.
                AnimatedChangeContent(SubtitleContent(subtitleIcon, subtitle), pointerIcon)
                // The chevron turns with the expanded state; only a snippet with content has one.
                if (hasContent) Box { ProgressSnippetHeaderChevronBox(isExpanded).invoke(this) }
            }
        },
        isExpanded = isExpanded,
        hasContent = hasContent,
        interactionSource = interactionSource
    )
}

/**
 * Wraps the title and subtitle slots in a transparent clickable Surface of fixed height and places
 * them with a custom two-slot layout.
 */
@Composable
private fun ElnoviaContext.ProgressSnippetHeader(
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit,
    isExpanded: MutableState<Boolean>,
    hasContent: Boolean,
    interactionSource: MutableInteractionSource
) {
    val widgetShape = RoundedCornerShape(6.dp)
    // The shared interactionSource makes hover and press on the header change the card colours
    // chosen in the outer Column. The Surface's own colours are transparent so they do not hide
    // those colours.
    Surface(
        onClick = { if (hasContent) isExpanded.value = !isExpanded.value },
        shape = widgetShape,
        contentColor = Color.Transparent,
        color = Color.Transparent,
        interactionSource = interactionSource,
        modifier = Modifier
            .height(snippetHeaderHeight)
            .pointerHoverIcon(
                if (hasContent) PointerIcon.Hand else PointerIcon.Default
            ),
    ) {
        Layout(
            content = {
                title()
                subtitle()
            },
            modifier = Modifier.padding(horizontal = 12.dp),
            measurePolicy = remember {
                // Remembered without keys because it reads only its lambda arguments. Children are
                // measured with min sizes dropped so each takes its natural size.
                MeasurePolicy { measurables, constraints ->
                    val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                    // The layout fills all the space it is offered; the horizontal padding has
                    // already been taken off maxWidth. For example, with maxWidth 300 and a
                    // subtitle 80 wide, the subtitle goes at x = 220.
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        // Title goes to the start, subtitle to the end, both centered vertically
                        placeables.forEachIndexed { index, placeable ->
                            val x = if (index == 0) 0 else constraints.maxWidth - placeable.width
                            // Vertical centring uses integer division, so an odd gap puts the
                            // extra pixel below. For example, maxHeight 40 and a child 15 high
                            // gives y = 12. Every child after the first is aligned to the end, and
                            // those children would overlap.
                            placeable.place(x, (constraints.maxHeight - placeable.height) / 2)
                        }
                    }
                }
            }
        )
    }
}

/**
 * Chooses the status glyph. Searching and Creating play 16dp animations tinted with the primary
 * and secondary icon colours, Done shows a checkmark whose palette entry is set to
 * iconBackgroundGreen, and Error shows an outlined error icon.
 */
@Composable
internal fun ElnoviaContext.ProgressSnippetIndicator(type: ProgressSnippetIndicatorType) {
    when (type) {
        ProgressSnippetIndicatorType.Loading -> ProgressSpinner()
        ProgressSnippetIndicatorType.Searching ->
            LottieAnimation(Lottie.SearchingIcon(theme[iconPrimary], theme[iconSecondary]), size = DpSize(16.dp, 16.dp))

        ProgressSnippetIndicatorType.Creating ->
            LottieAnimation(Lottie.CreatingIcon(theme[iconPrimary], theme[iconSecondary]), size = DpSize(16.dp, 16.dp))

        ProgressSnippetIndicatorType.Done ->
            Icon(ThemeKey("icons.checkmark"), iconPalette = mapOf("icon" to theme[iconBackgroundGreen]))

        ProgressSnippetIndicatorType.Error -> Icon(ThemeKey("icons.error-outline"))
    }
}

/**
 * Padding is 4dp on the sides and bottom and none on top, so the body sits directly under the
 * header. Clipping comes before border and background so the children stay inside the rounded
 * shape. animateContentSize is last, so changes in the body's size are animated.
 */
@Composable
private fun ElnoviaContext.ProgressSnippetContent(body: (@Composable ElnoviaContext.() -> Unit)?) {
    val contentShape: Shape = RoundedCornerShape(4.dp)
    Box(
        Modifier
            .padding(4.dp, 0.dp, 4.dp, 4.dp)
            .clip(contentShape)
            .border(1.dp, theme[snippetProgressContentBorder], contentShape)
            .background(theme[snippetProgressContentBackground], shape = contentShape)
            .animateContentSize()
    ) {
        // From ProgressSnippet this is never null here, because a null body leaves hasContent
        // false and the card can never open.
        body?.invoke(this)
    }
}

/**
 * The expanded flag picks the Expanded or Collapsed key family, and then Hovered or Pressed picks
 * the variant; any other state, focus included, uses Default. Focus does not change the
 * background.
 */
@Composable
private fun ElnoviaContext.WidgetBackground(
    interactionState: InteractionState,
    isExpanded: Boolean
): Color = theme[
    when (isExpanded) {
        false -> when (interactionState) {
            is Hovered -> snippetProgressCollapsedBackgroundHovered
            is Pressed -> snippetProgressCollapsedBackgroundPressed
            else -> snippetProgressCollapsedBackgroundDefault
        }

        true -> when (interactionState) {
            is Hovered -> snippetProgressExpandedBackgroundHovered
            is Pressed -> snippetProgressExpandedBackgroundPressed
            else -> snippetProgressExpandedBackgroundDefault
        }
    }
]

/**
 * Focus wins over hover and press: a focused card gets snippetFocusBorder whether it is open or
 * closed, and only unfocused cards use the hover, press or default border of their family.
 */
@Composable
private fun ElnoviaContext.WidgetBorder(
    interactionState: InteractionState,
    isExpanded: Boolean
): Color =
    theme[when (isExpanded) {
        false -> {
            when {
                interactionState.isFocused -> snippetFocusBorder
                else -> when (interactionState) {
                    is Hovered -> snippetProgressCollapsedBorderHovered
                    is Pressed -> snippetProgressCollapsedBorderPressed
                    else -> snippetProgressCollapsedBorderDefault
                }
            }
        }

        true -> {
            when {
                interactionState.isFocused -> snippetFocusBorder
                else -> when (interactionState) {
                    is Hovered -> snippetProgressExpandedBorderHovered
                    is Pressed -> snippetProgressExpandedBorderPressed
                    else -> snippetProgressExpandedBorderDefault
                }
            }
        }
    }
    ]

/**
 * Cross-animates header text with AnimatedChangeContentEnter. Each text value is centred in a box
 * of header height, so the old and new text line up during the transition.
 */
@Composable
internal fun ElnoviaContext.AnimatedChangeContent(
    title: String,
    hoverIcon: PointerIcon
) {
    AnimatedContent(
        title,
        transitionSpec = AnimatedChangeContentEnter
    ) {
        Box(Modifier.height(snippetHeaderHeight), contentAlignment = Alignment.Center) {
            AnimatedChangeContentText(it, hoverIcon).invoke(this)
        }
    }
}

/**
 * The indicator overload uses the fade spec. Inside AnimatedContent, this is the animation scope,
 * so the outer ElnoviaContext is passed to AnimatedChangeContentIndicator explicitly.
 */
@Composable
internal fun ElnoviaContext.AnimatedChangeContent(
    indicatorType: ProgressSnippetIndicatorType
) {
    AnimatedContent(
        indicatorType,
        transitionSpec = AnimatedChangeContentFade
    ) {
        AnimatedChangeContentIndicator.invoke(this@AnimatedChangeContent, it)
    }
}

/**
 * Animates the subtitle row with AnimatedSubtitleContent. It runs at header height and is centred
 * vertically, so the icon and text stay aligned with the chevron next to them.
 */
@Composable
private fun ElnoviaContext.AnimatedChangeContent(
    subtitleContent: SubtitleContent,
    hoverIcon: PointerIcon
) {
    AnimatedContent(
        subtitleContent,
        transitionSpec = AnimatedSubtitleContent
    ) {
        Row(Modifier.height(snippetHeaderHeight), verticalAlignment = Alignment.CenterVertically) {
            SubtitleRowContent(it, hoverIcon).invoke(this)
        }
    }
}

/**
 * Builds a focusable list from the items. It forms the body that ProgressSnippet shows when the
 * card is open.
 */
@Composable
private fun ElnoviaContext.SnippetListContent(items: List<ProgressSnippetListItem>) {
    // Each cell is keyed by item.id and takes its colours from itemCellColors.
    val listItems = items.map { item ->
        ListItem(item.id, item) { opts ->
            defaultListCell(opts, { itemCellColors(it) }) { _ ->
                ProgressSnippetListCell(item)
            }
        }
    }
    // Confirming calls onClick on every confirmed item, so if several items are confirmed at once,
    // each one's action runs in list order.
    val listModel = listModel(
        listItems,
        options = ListViewOptions(contentPadding = PaddingValues(vertical = 4.dp)),
        onConfirm = { confirmed -> confirmed.forEach { it.onClick() } }
    )
    // The list takes keyboard focus itself, separately from the card's own focusable, so Confirm
    // inside the list goes to onConfirm and not to the card's toggle action.
    listView(listModel, focusable = true)
}
