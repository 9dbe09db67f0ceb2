/*
 * Renders themed text through Compose's BasicText and provides helpers that build coloured and
 * search-highlighted AnnotatedStrings. UiText turns a theme text key into a TextStyle through
 * composeStyle, adds font features and decoration, and maps the paragraph style and Trim mode to a
 * line limit and an overflow mode. For single-line text trimmed with CenterVisibleRegion, it reads
 * the available width and lets centerVisibleRegion drop leading text so a marked range stays in
 * view. addAlwaysVisibleAnnotation marks that range with a private tag, and buildStringWithMatcher
 * applies it to the first search match.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.FontRasterizationSettings
import androidx.compose.ui.unit.sp

import fleet.compose.foundation.text.FontFeatureTag
import fleet.compose.foundation.text.FontResources
import fleet.compose.foundation.text.LocalFontRasterizationSettings
import fleet.compose.foundation.text.LocalFontResources
import fleet.compose.foundation.text.NoriaTextDecoration
import fleet.compose.theme.Theme
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.text.NoriaParagraphStyle
import fleet.compose.theme.text.TextSpec
import fleet.compose.theme.theme

import elnovia.ElnoviaContext

/**
 * Themed text: drawn in color with the theme's style (TextStyleKeys.default when null), broken
 * into lines and cut per paragraphStyle; a single cut line is trimmed where trim says.
 */
@Composable
fun ElnoviaContext.UiText(
  text: String,
  color: Color = theme[ThemeKeys.textPrimary],
  style: ThemeKey<TextSpec>? = TextStyleKeys.default,
  modifier: Modifier = Modifier,
  trim: Trim = Trim.End,
  paragraphStyle: NoriaParagraphStyle = NoriaParagraphStyle.oneLine,
  fontFeatures: Map<FontFeatureTag, Int> = emptyMap(),
  textDecoration: NoriaTextDecoration? = null,
): Unit = UiText(AnnotatedString(text), color, style, modifier, trim, paragraphStyle, fontFeatures, textDecoration)

/**
 * UiText for styled text; spans keep their own colours over color.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun ElnoviaContext.UiText(
  text: AnnotatedString,
  color: Color = theme[ThemeKeys.textPrimary],
  style: ThemeKey<TextSpec>? = TextStyleKeys.default,
  modifier: Modifier = Modifier,
  trim: Trim = Trim.End,
  paragraphStyle: NoriaParagraphStyle = NoriaParagraphStyle.oneLine,
  fontFeatures: Map<FontFeatureTag, Int> = emptyMap(),
  textDecoration: NoriaTextDecoration? = null,
) {
  // Each font feature becomes a quoted tag and its value, joined with commas, such as "'kern' 0".
  // An empty map joins to an empty string, which ifEmpty turns into null so the merged style
  // carries no feature string. A null textDecoration likewise leaves the decoration unset.
  val textStyle = composeStyle(
    color = color,
    style = style ?: TextStyleKeys.default,
    theme = theme,
    fontResources = LocalFontResources.current,
    fontRasterizationSettings = LocalFontRasterizationSettings.current,
  ).merge(
    TextStyle(
      fontFeatureSettings = fontFeatures.entries.joinToString(", ") { (tag, value) -> "'${tag.tag}' $value" }
        .ifEmpty { null },
      textDecoration = textDecoration?.decoration,
    )
  )
  // maxLines is a Long in the paragraph style. Clamping turns 0 or negative values into 1 and caps
  // large values at Int.MAX_VALUE before narrowing, so Long.MAX_VALUE becomes 2147483647.
  val maxLines = paragraphStyle.maxLines.coerceIn(1L, Int.MAX_VALUE.toLong()).toInt()
  // A null ellipsis always clips, whatever trim is. A middle ellipsis is used only for single-line
  // text with Trim.Middle; every other case, including End and CenterVisibleRegion, puts the
  // ellipsis at the end.
  val overflow = when {
    paragraphStyle.ellipsis == null -> TextOverflow.Clip
    maxLines == 1 && trim == Trim.Middle -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Ellipsis
  }
  // Only the first always-visible annotation in the whole text is used, and any later ones are
  // ignored.
  val region = text.getStringAnnotations(ALWAYS_VISIBLE_TAG, 0, text.length).firstOrNull()
  // The centring path needs all three conditions: one line, CenterVisibleRegion, and a marked
  // region. Otherwise CenterVisibleRegion behaves like a plain end trim.
  if (maxLines == 1 && trim == Trim.CenterVisibleRegion && region != null) {
    // rememberTextMeasurer keeps the same measurer across recompositions for measuring the
    // candidate strings.
    val measurer = rememberTextMeasurer()
    BoxWithConstraints(modifier) {
      val maxWidth = constraints.maxWidth
      // centerVisibleRegion runs several measurements, so the trimmed string is recomputed only
      // when the text, the resolved style or the available width changes. The region comes from
      // the text, so it is covered by that key.
      val shown = remember(text, textStyle, maxWidth) {
        centerVisibleRegion(text, region.start, region.end, measurer, textStyle, maxWidth)
      }
      // modifier is already applied to BoxWithConstraints, so BasicText gets none. overflow still
      // applies if the trimmed string is wider than the box.
      BasicText(shown, style = textStyle, overflow = overflow, softWrap = false, maxLines = 1)
    }
  } else {
    // softWrap is off for single lines, so they are cut by overflow instead of wrapping. With
    // maxLines 3 the text wraps, and the third line takes the overflow.
    BasicText(text, modifier, style = textStyle, overflow = overflow, softWrap = maxLines > 1, maxLines = maxLines)
  }
}

/**
 * When text is too wide and its end-trimmed form would hide the region [start, end), drops text
 * before the region (marked by a leading ellipsis) so the region's middle sits near the centre.
 */
private fun centerVisibleRegion(
  text: AnnotatedString,
  start: Int,
  end: Int,
  measurer: TextMeasurer,
  style: TextStyle,
  maxWidth: Int,
): AnnotatedString {
  // Gives the width of a part laid out on one unwrapped line, in the same pixel units as maxWidth.
  fun width(part: AnnotatedString) = measurer.measure(part, style, softWrap = false, maxLines = 1).size.width
  val ellipsis = AnnotatedString("\u2026")
  // The text comes back unchanged when it fits, or when the part up to the region's end plus a
  // trailing ellipsis fits, because an end trim then already shows the region. For example, a
  // 300-wide text with maxWidth 200 whose prefix through end plus ellipsis measures 150 is not cut
  // here.
  if (width(text) <= maxWidth || width(text.subSequence(0, end) + ellipsis) <= maxWidth) return text
  // Integer division rounds down, so a region from 10 to 15 gives a middle of 12.
  val middle = (start + end) / 2
  // The smallest cut at or before start that leaves at most half the width up to the middle.
  var low = 0
  // The search never cuts past start, so the region's beginning is always kept. If even cutting at
  // start leaves the part up to the middle wider than half the box, low stops at start.
  var high = start
  while (low < high) {
    // This is the midpoint of the remaining range, so the loop ends after about log2(start)
    // measurements; a start of 40 takes about 6.
    val cut = (low + high) / 2
    // If this cut fits, every later cut fits too, so high moves down to it. Otherwise every cut up
    // to this one leaves too much text, so low moves past it.
    if (width(ellipsis + text.subSequence(cut, middle)) <= maxWidth / 2) high = cut else low = cut + 1
  }
  // Everything from the cut to the end is kept after the ellipsis, and BasicText's overflow
  // handles any tail beyond the box. For example, low 25 on a 60-character text keeps characters
  // 25 to 59.
  return ellipsis + text.subSequence(low, text.length)
}

/**
 * Annotation tag of the range that CenterVisibleRegion trimming keeps in view.
 */
private const val ALWAYS_VISIBLE_TAG = "fleet.alwaysVisible"

/**
 * Marks [start, end) of the text built so far as the range to keep visible when trimmed.
 */
fun addAlwaysVisibleAnnotation(builder: AnnotatedString.Builder, start: Int, end: Int) {
  // UiText reads back only the tag and the range of this annotation.
  builder.addStringAnnotation(ALWAYS_VISIBLE_TAG, "", start, end)
}

/**
 * Scope of buildThemedAnnotatedString: text appends coloured text, builder gives direct access.
 */
class ThemedAnnotatedStringBuilder(val builder: AnnotatedString.Builder) {
  fun text(text: String, color: Color) {
    // The start offset is taken before appending, so the colour span covers exactly the new text.
    val start = builder.length
    builder.append(text)
    builder.addStyle(androidx.compose.ui.text.SpanStyle(color = color), start, builder.length)
  }
}

/**
 * block runs against a fresh builder, and the result is frozen with toAnnotatedString after block
 * returns.
 */
fun buildThemedAnnotatedString(block: ThemedAnnotatedStringBuilder.() -> Unit): AnnotatedString =
  AnnotatedString.Builder().also { ThemedAnnotatedStringBuilder(it).block() }.toAnnotatedString()

/**
 * The text in color, with every range matcher returns in the search-match colours and the first
 * one kept in view when trimmed. A null matcher means no search is active.
 */
fun ElnoviaContext.buildStringWithMatcher(
  text: String,
  matcher: ((String) -> List<IntRange>)?,
  color: Color,
): AnnotatedString = buildThemedAnnotatedString {
  // The whole text is appended in color first and the matches are styled afterwards, so the match
  // colours are added on top of the base span wherever they overlap.
  text(text, color)
  // A null matcher and a matcher that returns an empty list both leave the text plain.
  val matches = matcher?.invoke(text).orEmpty()
  matches.forEach { range ->
    builder.addStyle(
      androidx.compose.ui.text.SpanStyle(
        color = theme[ThemeKeys.searchMatchText],
        background = theme[ThemeKeys.searchMatchBackground],
      ),
      range.first,
      range.last + 1,
    )
  }
  // IntRange is inclusive, so last + 1 turns it into the exclusive end the annotation expects. For
  // example, the range 3..5 marks [3, 6).
  matches.firstOrNull()?.let { addAlwaysVisibleAnnotation(builder, start = it.first, end = it.last + 1) }
}

/**
 * Resolves the theme's text style key to a Compose TextStyle in color, with the given fonts and
 * rasterization settings.
 */
@OptIn(ExperimentalTextApi::class)
fun composeStyle(
  color: Color,
  style: ThemeKey<TextSpec>,
  theme: Theme,
  fontResources: FontResources,
  fontRasterizationSettings: FontRasterizationSettings,
): TextStyle {
  // The spec gives the size and line height in sp, the weight as a number for FontWeight, and
  // italic as a flag. The font family always comes from fontResources, never from the spec.
  val spec = theme[style]
  return TextStyle(
    color = color,
    fontSize = spec.size.sp,
    lineHeight = spec.lineHeight.sp,
    fontWeight = FontWeight(spec.weight),
    fontStyle = if (spec.italic) FontStyle.Italic else FontStyle.Normal,
    fontFamily = fontResources.fontFamily,
    platformStyle = PlatformTextStyle(null, PlatformParagraphStyle(fontRasterizationSettings)),
  )
}
