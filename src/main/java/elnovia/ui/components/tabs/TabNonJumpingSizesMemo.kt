/*
 * Returns the sizes in a fixed order: default, semi-bold, italic, semi-bold italic. Callers can
 * therefore index the list by style. For each style, the theme style is resolved with the given
 * colour and the current font resources and rasterization settings. The text is then measured by
 * the shared TextMeasurer.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.unit.IntSize
import fleet.compose.foundation.text.LocalFontRasterizationSettings
import fleet.compose.foundation.text.LocalFontResources
import fleet.compose.theme.components.composeStyle
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.theme
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope

// measures the first line in every default style variant
@OptIn(ExperimentalTextApi::class)
internal class TabNonJumpingSizesMemo(private val color: Color, private val measurer: TextMeasurer, private val firstLine: String) :
		Lambda<List<IntSize>>(1),
		@Composable (ElnoviaContext) -> List<IntSize> {
	@Composable
	override fun invoke(memo: ElnoviaContext): List<IntSize> = listOf(TextStyleKeys.default, TextStyleKeys.defaultSemiBold, TextStyleKeys.defaultItalic, TextStyleKeys.defaultSemiBoldItalic)
			.map {
				// The theme is read inside its own scope once per style, which makes four reads
				// per call.
				RTenterScope(memo, 2188)
				val theme = memo.theme
				RTexitScope(memo)
				val resolvedStyle = composeStyle(
					color = color,
					style = it,
					theme = theme,
					fontResources = with(memo) { LocalFontResources.current },
					fontRasterizationSettings = with(memo) { LocalFontRasterizationSettings.current },
				)
				// maxLines = 1 limits each measured size to the height of a single line, even if
				// firstLine contains line breaks.
				measurer.measure(firstLine, resolvedStyle, maxLines = 1).size
			}
}
