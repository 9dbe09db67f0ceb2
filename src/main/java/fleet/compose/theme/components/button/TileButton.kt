/*
 * Defines a tile-styled button by passing every parameter straight through to ComposeButton,
 * taking each default from the TileButtons object. Declaring it as an ElnoviaContext extension
 * supplies the receiver that remember and TileButtons.buttonColors need when the defaults are
 * evaluated.
 */
package fleet.compose.theme.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import elnovia.ClosureContext
import elnovia.ElnoviaContext
import elnovia.remember

/**
 * The buttonColors default is wrapped in with(TileButtons) because buttonColors is a member
 * extension and needs both the TileButtons and ElnoviaContext receivers in scope; a null
 * borderThickness is passed on unchanged.
 */
@Composable
fun ElnoviaContext.TileButton(
    onClick: (ClosureContext) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape : Shape = TileButtons.shape,
    buttonColors: ButtonColors = with(TileButtons) { buttonColors() },
    borderThickness: Dp? = TileButtons.borderThickness,
    focusOutlineThickness: Dp = TileButtons.focusOutlineThickness,
    minSize: DpSize = TileButtons.minSize,
    contentPadding: PaddingValues = TileButtons.contentPadding,
    content: @Composable RowScope.() -> Unit
) {
    // Arguments are named, so their order here differing from the parameter list has no effect.
    ComposeButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        shape = shape,
        buttonColors = buttonColors,
        borderThickness = borderThickness,
        minSize = minSize,
        focusOutlineThickness = focusOutlineThickness,
        contentPadding = contentPadding,
        content = content,
    )
}
