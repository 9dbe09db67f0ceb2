/*
 * Draws a themed notification banner with text, an optional icon, optional action buttons, an
 * optional close button and optional detail content below. The public overloads accept plain or
 * annotated text and either an icon key or custom icon content, and all of them lead to
 * BannerInternal. BannerInternal turns the style into background and border colors and builds the
 * icon-and-text row and the actions row. It then passes these to a private layout Banner, which
 * puts that row above the detail content inside a rounded, bordered surface.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.Icon
import fleet.compose.theme.components.GhostButton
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

val BannerShape = RoundedCornerShape(6.dp)
/**
 * Allows at most two lines of text, and longer text ends in an ellipsis character.
 */
val BannerTextParagraphStyle = NoriaParagraphStyle.oneLine.copy(maxLines = 2, ellipsis = "\u2026")
val BannerCloseIconKey = ThemeKey<String>("icons.close")

/**
 * Wraps the plain string in an AnnotatedString and passes everything else on unchanged to the
 * overload that takes an icon key.
 */
@Composable fun ElnoviaContext.Banner(
  text: String,
  style: BannerStyle,
  modifier: Modifier = Modifier,
  icon: ThemeKey<String>? = null,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) = Banner(AnnotatedString(text), style, modifier, icon, actions, showCloseButton, detailContent)

/**
 * Turns the optional icon key into iconContent; when the key is null the lambda draws nothing, so
 * the row holds only the text.
 */
@Composable fun ElnoviaContext.Banner(
  text: AnnotatedString,
  style: BannerStyle,
  modifier: Modifier = Modifier,
  icon: ThemeKey<String>? = null,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) = Banner(
  text,
  style,
  iconContent = {
    if (icon != null) {
      // alignByBaseline is available here because the lambda runs in RowScope, so the icon lines
      // up with the text baseline.
      Icon(icon, modifier = Modifier.alignByBaseline())
    }
  },
  modifier,
  actions,
  showCloseButton,
  detailContent
)

@Composable fun ElnoviaContext.Banner(
  text: String,
  style: BannerStyle,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) = BannerInternal(AnnotatedString(text), style, iconContent, modifier, actions, showCloseButton, detailContent)

@Composable fun ElnoviaContext.Banner(
  text: AnnotatedString,
  style: BannerStyle,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
) = BannerInternal(text, style, iconContent, modifier, actions, showCloseButton, detailContent)

@Composable private fun ElnoviaContext.BannerInternal(
  text: AnnotatedString,
  style: BannerStyle,
  iconContent: @Composable RowScope.() -> Unit,
  modifier: Modifier = Modifier,
  actions: @Composable RowScope.() -> Unit = {},
  showCloseButton: Boolean = false,
  detailContent: @Composable ColumnScope.() -> Unit = {},
): Unit = boundary {
  // Each BannerStyle picks a background key and a border key, so adding a style value needs a new
  // branch here.
  val (backgroundKey, borderKey) = when (style) {
    BannerStyle.PRIMARY -> ThemeKeys.bannerBackgroundInfo to ThemeKeys.bannerBorderInfo
    BannerStyle.DANGEROUS -> ThemeKeys.bannerBackgroundDangerous to ThemeKeys.bannerBorderDangerous
    BannerStyle.WARNING -> ThemeKeys.bannerBackgroundWarning to ThemeKeys.bannerBorderWarning
    BannerStyle.POSITIVE -> ThemeKeys.bannerBackgroundPositive to ThemeKeys.bannerBorderPositive
    BannerStyle.AI -> ThemeKeys.bannerBackgroundAi to ThemeKeys.bannerBorderAi
  }
  val backgroundColor = theme[backgroundKey]
  // A null border key gives a transparent border, so the surface keeps the same layout with no
  // visible outline.
  val borderColor = borderKey?.let { theme[it] } ?: Color.Transparent

  Banner(
    modifier,
    backgroundColor,
    borderColor,
    actionsContent = {
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Caller actions sit in their own row spaced 8dp apart, separate from the close button
        // that follows.
        actions()
      }
      if (showCloseButton) {
        val style = popupButtonStyle()
        // The close button only sends CommonTrigger.Cancel through actionContext; whatever handles
        // that trigger decides whether the banner goes away.
        GhostButton(BannerCloseIconKey, style = style, onClick = { actionContext.performAction(CommonTrigger.Cancel) })
      }
    },
    detailContent = detailContent,
    content = {
      Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        iconContent()
        // weight(1f) gives the text all width left after the icon, so long text wraps to at most
        // two lines and then ends in an ellipsis instead of pushing the icon aside.
        UiText(
          text,
          color = theme[ThemeKeys.bannerText],
          style = TextStyleKeys.defaultMultiline,
          paragraphStyle = BannerTextParagraphStyle,
          modifier = Modifier.weight(1f)
        )
      }
    }
  )
}

/**
 * Layout-only banner; the defaults for colors apply only if a caller leaves them out, while
 * BannerInternal always passes both colors.
 */
@Composable private fun ElnoviaContext.Banner(
  modifier: Modifier = Modifier,
  backgroundColor: Color = theme[ThemeKeys.bannerBackgroundInfo],
  borderColor: Color = Color.White,
  shape: Shape = BannerShape,
  actionsContent: @Composable RowScope.() -> Unit,
  detailContent: @Composable ColumnScope.() -> Unit,
  content: @Composable ElnoviaContext.() -> Unit,
): Unit = boundary {
  // Width is clamped to 440–800dp, so in a 1000dp parent the banner is 800dp wide; padding comes
  // after surface, so the border stays on the outer edge and the padding sits inside it.
  Column(
    modifier
      .widthIn(440.dp, 800.dp)
      .heightIn(min = 40.dp)
      .surface(backgroundColor, Thickness.regular, borderColor, shape)
      .padding(start = 12.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
      .wrapContentHeight(Alignment.CenterVertically)
    , verticalArrangement = Arrangement.spacedBy(8.dp)
    , horizontalAlignment = Alignment.Start
  ) {
    Row(Modifier.wrapContentHeight(Alignment.CenterVertically), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
      // The Box takes the width the actions leave over, and propagateMinConstraints passes its
      // minimum size on to the content so the content fills that space.
      Box(Modifier.weight(1f), propagateMinConstraints = true) {
        content()
      }
      actionsContent()
    }
    // Detail content sits below the main row, 8dp apart from it as set by the Column arrangement.
    detailContent()
  }
}
