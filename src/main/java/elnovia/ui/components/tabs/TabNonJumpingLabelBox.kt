/*
 * Draws a tab label inside a Box as a single UiText, using the given first line, colour, theme
 * style key and optional decoration, all bracketed in one runtime scope.
 */
package elnovia.ui.components.tabs

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.graphics.Color
import fleet.compose.foundation.text.NoriaTextDecoration
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.UiText
import fleet.compose.theme.text.TextSpec
import kotlin.jvm.internal.Lambda
import elnovia.ElnoviaContext
import elnovia.impl.RTenterScope
import elnovia.impl.RTexitScope

internal class TabNonJumpingLabelBox(private val firstLine: String, private val color: Color, private val styleKey: ThemeKey<TextSpec>, private val decoration: NoriaTextDecoration?) :
		Lambda<Unit>(1),
		@Composable (BoxScope) -> Unit {
	@Composable
	override fun invoke(box: BoxScope) {
		// The cast needs the BoxScope passed in to also be an ElnoviaContext. Any other scope
		// throws ClassCastException.
		val context = box as ElnoviaContext
		RTenterScope(context, 2191)
		context.UiText(
			text = firstLine,
			color = color,
			style = styleKey,
			textDecoration = decoration
		)
		RTexitScope(context)
	}
}
