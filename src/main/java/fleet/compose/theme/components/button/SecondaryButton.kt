/*
 * Provides three composable secondary-style buttons as extensions on ElnoviaContext. Each fills
 * unset parameters from SecondaryButtons defaults and hands the result to ComposeButton. The large
 * and small variants call SecondaryComposeButton with every argument given, so its own defaults
 * never apply to them. They differ only in which SecondaryButtons sizes, shape and padding they
 * default to.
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
 * Forwards positionally to ComposeButton, passing minSize ahead of focusOutlineThickness. The
 * click handler receives a ClosureContext. The content lambda is re-wrapped so it runs with the
 * RowScope receiver that ComposeButton supplies. Unless the caller passes one, interactionSource
 * is a fresh MutableInteractionSource created through elnovia's remember.
 */
@Composable
fun ElnoviaContext.SecondaryComposeButton(onClick: (ClosureContext) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }, shape: Shape = SecondaryButtons.shape, buttonColors: ButtonColors = with(SecondaryButtons) { buttonColors() }, borderThickness: Dp? = SecondaryButtons.borderThickness, focusOutlineThickness: Dp = SecondaryButtons.focusOutlineThickness, minSize: DpSize = SecondaryButtons.minSize, contentPadding: PaddingValues = SecondaryButtons.contentPadding, content: @Composable RowScope.() -> Unit): Unit =
  ComposeButton(onClick, modifier, enabled, interactionSource, shape, buttonColors, borderThickness, minSize, focusOutlineThickness, contentPadding) { content() }

/**
 * Same as the base variant except that minSize defaults to SecondaryButtons.largeMinSize.
 * Arguments follow SecondaryComposeButton's own parameter order.
 */
@Composable
fun ElnoviaContext.LargeSecondaryComposeButton(onClick: (ClosureContext) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }, shape: Shape = SecondaryButtons.shape, buttonColors: ButtonColors = with(SecondaryButtons) { buttonColors() }, borderThickness: Dp? = SecondaryButtons.borderThickness, focusOutlineThickness: Dp = SecondaryButtons.focusOutlineThickness, minSize: DpSize = SecondaryButtons.largeMinSize, contentPadding: PaddingValues = SecondaryButtons.contentPadding, content: @Composable RowScope.() -> Unit): Unit =
  SecondaryComposeButton(onClick, modifier, enabled, interactionSource, shape, buttonColors, borderThickness, focusOutlineThickness, minSize, contentPadding) { content() }

/**
 * Switches three defaults to the small set: smallShape, smallMinSize and smallContentPadding.
 * Colours, border and focus outline keep the same defaults as the other variants.
 */
@Composable
fun ElnoviaContext.SmallSecondaryComposeButton(onClick: (ClosureContext) -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }, shape: Shape = SecondaryButtons.smallShape, buttonColors: ButtonColors = with(SecondaryButtons) { buttonColors() }, borderThickness: Dp? = SecondaryButtons.borderThickness, focusOutlineThickness: Dp = SecondaryButtons.focusOutlineThickness, minSize: DpSize = SecondaryButtons.smallMinSize, contentPadding: PaddingValues = SecondaryButtons.smallContentPadding, content: @Composable RowScope.() -> Unit): Unit =
  SecondaryComposeButton(onClick, modifier, enabled, interactionSource, shape, buttonColors, borderThickness, focusOutlineThickness, minSize, contentPadding) { content() }
