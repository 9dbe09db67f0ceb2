package fleet.compose.theme.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import elnovia.ClosureContext
import elnovia.ElnoviaContext

/**
 * Danger-styled ComposeButton. The default interactionSource is remembered, so it keeps the same
 * instance across recompositions unless the caller passes one.
 */
@Composable
public fun ElnoviaContext.DangerousComposeButton(
  onClick: (ClosureContext) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  shape: Shape = DangerousButtons.shape,
  buttonColors: ButtonColors = with(DangerousButtons) { buttonColors() },
  borderThickness: Dp? = DangerousButtons.borderThickness,
  focusOutlineThickness: Dp = DangerousButtons.focusOutlineThickness,
  minSize: DpSize = DangerousButtons.minSize,
  contentPadding: PaddingValues = DangerousButtons.contentPadding,
  content: @Composable (RowScope.() -> Unit)
) {
  // Arguments are positional, so they follow ComposeButton's order, which puts minSize before
  // focusOutlineThickness, unlike this function's own parameter list.
  ComposeButton(
    onClick,
    modifier,
    enabled,
    interactionSource,
    shape,
    buttonColors,
    borderThickness,
    minSize,
    focusOutlineThickness,
    contentPadding,
    content
  )
}

/**
 * Differs from DangerousComposeButton only in the default minSize (largeMinSize); every other
 * default is the same.
 */
@Composable
public fun ElnoviaContext.LargeDangerousComposeButton(
  onClick: (ClosureContext) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  shape: Shape = DangerousButtons.shape,
  buttonColors: ButtonColors = with(DangerousButtons) { buttonColors() },
  borderThickness: Dp? = DangerousButtons.borderThickness,
  focusOutlineThickness: Dp = DangerousButtons.focusOutlineThickness,
  minSize: DpSize = DangerousButtons.largeMinSize,
  contentPadding: PaddingValues = DangerousButtons.contentPadding,
  content: @Composable (RowScope.() -> Unit)
) {
  // Every argument is passed through, so the inner defaults never apply, and caller overrides win
  // over the large sizing.
  DangerousComposeButton(
    onClick,
    modifier,
    enabled,
    interactionSource,
    shape,
    buttonColors,
    borderThickness,
    focusOutlineThickness,
    minSize,
    contentPadding,
    content,
  )
}

/**
 * Defaults to the small shape, minimum size and content padding; colours, border and focus outline
 * stay the same.
 */
@Composable
public fun ElnoviaContext.SmallDangerousComposeButton(
  onClick: (ClosureContext) -> Unit,
  modifier: Modifier = Modifier,
  enabled: Boolean = true,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
  shape: Shape = DangerousButtons.smallShape,
  buttonColors: ButtonColors = with(DangerousButtons) { buttonColors() },
  borderThickness: Dp? = DangerousButtons.borderThickness,
  focusOutlineThickness: Dp = DangerousButtons.focusOutlineThickness,
  minSize: DpSize = DangerousButtons.smallMinSize,
  contentPadding: PaddingValues = DangerousButtons.smallContentPadding,
  content: @Composable (RowScope.() -> Unit)
) {
  DangerousComposeButton(
    onClick,
    modifier,
    enabled,
    interactionSource,
    shape,
    buttonColors,
    borderThickness,
    focusOutlineThickness,
    minSize,
    contentPadding,
    content,
  )
}
