/*
 * Renders an inline banner: a bordered, rounded surface that holds a row of icon and text,
 * trailing actions with an optional close button, and optional detail content below. Every public
 * overload turns its text into an AnnotatedString and its icon into a composable lambda, and all
 * of them end in InlineBannerInternal. That function reads the banner's background, border and
 * text colours from the theme. It then passes those colours, the assembled actions and the text
 * row to the private layout overload, which owns all sizing, spacing and alignment.
 */
package fleet.compose.theme.components.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.GhostButton
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.Thickness
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.popupButtonStyle
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.surface
import fleet.compose.theme.text.NoriaParagraphStyle
import fleet.compose.theme.theme
import elnovia.ElnoviaContext
import elnovia.model.CommonTrigger
import elnovia.model.performAction
import elnovia.ui.core.boundary

/**
 * Built from the one-line style with two positional overrides; the second is the ellipsis
 * character.
 */
val InlineBannerTextParagraphStyle: NoriaParagraphStyle = NoriaParagraphStyle.oneLine.copy(3L, "\u2026")

/**
 * Wraps the string in an AnnotatedString without spans and forwards everything else unchanged, so
 * String and AnnotatedString callers get an identical layout.
 */
@Composable
fun ElnoviaContext.InlineBanner(
  text: String,
  modifier: Modifier = Modifier,
  icon: ThemeKey<String>? = null,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) {
  // Resolves to the icon-key overload because the second positional argument is a Modifier, not a
  // composable lambda.
  InlineBanner(AnnotatedString(text), modifier, icon, actions, showCloseButton, detailContent)
}

/**
 * Turns the optional icon key into icon content and forwards it to the AnnotatedString overload
 * that takes iconContent.
 */
@Composable
fun ElnoviaContext.InlineBanner(
  text: AnnotatedString,
  modifier: Modifier = Modifier,
  icon: ThemeKey<String>? = null,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) {
  // The trailing arguments are named, so the lambda in second position binds to iconContent.
  InlineBanner(
    text,
    {
      // A null icon emits nothing, so the row adds no 8 dp gap before the text.
      if (icon != null) {
        // Aligns the icon to the text baseline rather than the row's centre; this works because
        // iconContent is called inside the same Row as UiText.
        Icon(icon, modifier = Modifier.alignByBaseline())
      }
    },
    modifier = modifier,
    actions = actions,
    showCloseButton = showCloseButton,
    detailContent = detailContent
  )
}

/**
 * Goes straight to InlineBannerInternal rather than through the AnnotatedString overload; both
 * paths reach the same layout.
 */
@Composable
fun ElnoviaContext.InlineBanner(
  text: String,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
): Unit = InlineBannerInternal(
  text = AnnotatedString(text),
  iconContent = iconContent,
  modifier = modifier,
  actions = actions,
  showCloseButton = showCloseButton,
  detailContent = detailContent
)

@Composable
fun ElnoviaContext.InlineBanner(
  text: AnnotatedString,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
): Unit = InlineBannerInternal(
  text = text,
  iconContent = iconContent,
  modifier = modifier,
  actions = actions,
  showCloseButton = showCloseButton,
  detailContent = detailContent
)

/**
 * The only place where theme colours and the close button are added, so a change to banner
 * appearance for all overloads belongs here or in the layout overload below.
 */
@Composable
private fun ElnoviaContext.InlineBannerInternal(
  text: AnnotatedString,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) {
  boundary {
    // Both colours are always passed explicitly, so the layout overload's defaults, including its
    // white border, never apply on this path.
    val color = theme.get(ThemeKeys.bannerInlineBackground)
    val border = theme.get(ThemeKeys.bannerInlineBorder)

    // Resolves to the private overload only because of the named backgroundColor, borderColor and
    // actionsContent arguments; the public overloads take none of these.
    InlineBanner(
      modifier = modifier,
      backgroundColor = color,
      borderColor = border,
      actionsContent = {
        Row(
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
        ) {
          // Caller actions get their own top-aligned row with 8 dp gaps, so they stay one group
          // ahead of the close button.
          actions()
        }

        if (showCloseButton) {
          // Always the last trailing item. Clicking it only performs CommonTrigger.Cancel on
          // actionContext; the banner keeps no dismissed state of its own, so hiding it is up to
          // whatever handles Cancel.
          GhostButton(
            BannerCloseIconKey,
            style = popupButtonStyle(),
            onClick = ({ actionContext.performAction(CommonTrigger.Cancel) })
          )
        }
      },
      detailContent = detailContent,
    ) {
      // Centres icon and text vertically; an icon added through the icon-key overload overrides
      // this with baseline alignment.
      Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
      ) {
        iconContent()

        // The colour comes from the theme's banner text key and the text style is the multiline
        // one, while paragraphStyle supplies the paragraph settings defined above.
        UiText(
          text,
          theme.get(ThemeKeys.bannerInlineText), TextStyleKeys.defaultMultiline,
          paragraphStyle = InlineBannerTextParagraphStyle
        )
      }
    }
  }
}

/**
 * Only InlineBannerInternal calls this overload, always with both colours given; content gets an
 * ElnoviaContext receiver, not a layout scope, so it cannot use Row or Box alignment modifiers.
 */
@Composable
private fun ElnoviaContext.InlineBanner(
  modifier: Modifier = Modifier,
  backgroundColor: Color = theme.get(ThemeKeys.bannerInlineBackground),
  borderColor: Color = Color.White,
  shape: Shape = BannerShape,
  actionsContent: @Composable RowScope.() -> Unit,
  detailContent: @Composable ColumnScope.() -> Unit,
  content: @Composable ElnoviaContext.() -> Unit,
) {
  boundary {
    // Order matters: surface comes before padding, so the 8 dp inset lies inside the background
    // and border. Width is clamped to 200..800 dp and height is at least 40 dp.
    Column(
      modifier = modifier
        .widthIn(min = 200.dp, max = 800.dp)
        .heightIn(min = 40.dp)
        .surface(
          background = backgroundColor,
          borderThickness = Thickness.regular,
          borderColor = borderColor,
          shape = shape
        )
        .padding(vertical = 8.dp, horizontal = 8.dp)
        .wrapContentHeight(Alignment.Top),
      verticalArrangement = Arrangement.Absolute.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // The main row holds the content on the leading side and the actions on the trailing side, 8
      // dp apart; detail content goes below it in the column.
      Row(
        modifier = Modifier
          .wrapContentHeight(Alignment.CenterVertically),
        horizontalArrangement = Arrangement.Absolute.spacedBy(8.dp),
      ) {
        // weight(1f) gives the text all width the actions leave, which pushes the actions to the
        // trailing edge.
        Box(
          modifier = Modifier.align(Alignment.CenterVertically)
            .weight(1.0f),
          propagateMinConstraints = true,
        ) {
          // propagateMinConstraints hands the weighted width down as a minimum, so the content
          // fills it even when the text is short.
          content()
        }

        // Top alignment keeps the actions level with the first line when the text wraps.
        Box(
          modifier = Modifier.align(Alignment.Top),
          propagateMinConstraints = true,
        ) {
          // actions are laid out in the enclosing row's scope
          this@Row.actionsContent()
        }
      }

      // Placed below the main row with the column's 8 dp spacing; the empty default draws nothing.
      detailContent()
    }
  }
}
