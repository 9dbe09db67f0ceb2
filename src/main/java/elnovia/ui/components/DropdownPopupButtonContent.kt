/*
 * Renders the face of a dropdown button in a row. The caller's render function draws the selected
 * value first, then a small gap, then a chevron whose rotation animates with the popup's open
 * state. Children are spaced apart and centred vertically.
 */
package elnovia.ui.components

import androidx.compose.animation.core.EaseOutExpo
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.Colors
import fleet.compose.theme.components.Icon
import fleet.compose.theme.keys.ThemeKeys

import elnovia.ElnoviaContext

internal class DropdownPopupButtonContent(private val selectedRenderFn: @Composable RowScope.(Colors) -> Unit) {
    @Composable
    operator fun ElnoviaContext.invoke(
        colors: Colors,
        popupShown: Boolean
    ) = Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The selected content is emitted first, so it sits before the chevron in the row.
        selectedRenderFn(colors)

        // The chevron is turned upside down while the popup is open
        val rotationAngle = animateFloatAsState(
            targetValue = if (popupShown) 180f else 0f,
            animationSpec = tween(120, easing = EaseOutExpo)
        )

        // Keeps at least 2 dp between the selected content and the chevron.
        Spacer(modifier = Modifier.width(2.dp))

        // The icon is tinted with the foreground colour. Its rotation gets the animated state,
        // which moves between 0 and 180 degrees over 120 ms.
        Icon(
            ThemeKeys.chevronDownIcon,
            DpSize(16.dp, 16.dp),
            iconPalette = mapOf("icon" to colors.foreground),
            rotation = rotationAngle
        )
    }
}
