/*
 * Draws a main button and a popup trigger as one control inside a custom Layout. The measure
 * policy measures the separator and popup button first, gives the left button the remaining width,
 * and sizes a shared rounded border to cover all three. Two focus state cells are written by each
 * button's onFocusChanged. Those cells choose the button shapes during composition and decide
 * during measurement whether the shared border is placed. The measure policy reads children by
 * index, so the order of the children in the Layout content must stay as it is.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import fleet.compose.theme.Analytics
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.remember
import elnovia.state
import elnovia.ui.components.PopupExclusivityGroupId
import elnovia.ui.components.popupButton
import elnovia.ui.events.HandlerScope

/**
 * popupShownState defaults to a new cell made by state, so the popup's open flag stays internal
 * unless the caller passes its own cell. popupButtonStyle is derived from style unless one is
 * given.
 */
@Composable
fun ElnoviaContext.SplitButton(
  text: String,
  enabled: Boolean,
  analyticsMetadata: Analytics.Metadata = Analytics.Metadata(Analytics.ComponentType.Button, null),
  style: ButtonStyle,
  leftButtonModifier: Modifier = Modifier,
  popupButtonStyle: ButtonStyle = SplitButtonPopupButtonStyle(style),
  popupBuilder: @Composable ElnoviaContext.() -> Unit,
  popupShownState: StateCell<Boolean> = state { false },
  popupExclusivityGroupId: PopupExclusivityGroupId,
  popupButtonModifier: Modifier = Modifier,
  onClick: HandlerScope.() -> Unit = {},
) {
  // All three colours switch to their disabled variants together when enabled is false.
  // backgroundColor also fills the whole control and the strip behind the separator.
  val borderColor = if (enabled) style.colors.border else style.colors.disabledBorder
  val backgroundColor = if (enabled) style.colors.background else style.colors.disabledBackground
  val separatorColor = if (enabled) style.colors.separatorDefault else style.colors.separatorDisabled

  // The focus flags are kept in state cells, not locals, so the remembered measure policy and the
  // style code both see the values that onFocusChanged writes.
  val leftButtonHasFocus = state { false }
  val rightButtonHasFocus = state { false }

  // The shared background shows through the popup part, which draws no background of its own.
  Layout({
    // shared border drawn around both buttons
    Box(Modifier.border(1.dp, borderColor, RoundedCornerShape(4.dp)))

    // update discards the old value and stores whether this button or one of its children holds
    // focus.
    val leftModifier = leftButtonModifier.onFocusChanged { leftButtonHasFocus.update { _ -> it.hasFocus } }
    // The left button's own border is transparent because the shared border replaces it. Its right
    // corners are squared unless it has focus.
    val leftButtonStyleWithFlattenedBorders = style.copy(
      decorations = style.decorations.copy(
        shape = if (leftButtonHasFocus.read()) RoundedCornerShape(4.dp)
        else RoundedCornerShape(4.dp, 0.dp, 0.dp, 4.dp),
        minWidth = 40.dp,
      ),
      colors = style.colors.copy(
        border = Color.Transparent,
        borderHovered = Color.Transparent,
        focusedBorder = Color.Transparent,
        disabledBorder = Color.Transparent,
      ),
    )
    // The arguments are positional. onClick and analyticsMetadata go only to the left button,
    // because the popup button has its own behaviour.
    Button(onClick,
           leftModifier,
           leftButtonStyleWithFlattenedBorders,
           enabled,
           analyticsMetadata) {
      // The text uses the original style rather than the flattened copy, coloured with the
      // foreground that Button passes to its content.
      ButtonText(text, style, it.foreground)
    }

    // separator between the two buttons
    Box(Modifier
          .width(1.dp)
          .height(style.decorations.height)
          .background(backgroundColor),
        Alignment.Center) {
      // The inner box fills the 1.dp-wide strip, so the separator colour covers the full button
      // height.
      Box(Modifier.fillMaxSize().background(separatorColor))
    }

    // The popup button is a square with sides of its style's minWidth.
    val rightModifier = popupButtonModifier
      .size(popupButtonStyle.decorations.minWidth)
      .onFocusChanged { rightButtonHasFocus.update { _ -> it.hasFocus } }
    // This mirrors the left style: the left corners are squared unless the popup button has focus,
    // and every other decoration, including the minWidth used for its size, comes from
    // popupButtonStyle.
    val rightButtonStyle = popupButtonStyle.copy(
      decorations = popupButtonStyle.decorations.copy(
        shape = if (rightButtonHasFocus.read()) RoundedCornerShape(4.dp)
        else RoundedCornerShape(0.dp, 4.dp, 4.dp, 0.dp),
      ),
    )
    // Both parameters of the content lambda are ignored. The chevron is drawn from the original
    // style and the enabled flag.
    popupButton(popupBuilder,
                rightModifier,
                buttonStyle = rightButtonStyle,
                enabled = enabled,
                popupShownState = popupShownState,
                popupExclusivityGroupId = popupExclusivityGroupId) { _, _ ->
      ButtonChevron(enabled, style)
    }
  }, Modifier.background(backgroundColor, RoundedCornerShape(4.dp)), remember {
    // children: 0 - border, 1 - left button, 2 - separator, 3 - popup button
    MeasurePolicy { measurables, constraints ->
      val separator = measurables[2].measure(constraints)
      // The separator and popup button are measured with the incoming constraints before the left
      // button, so their widths are known when its width is limited.
      val rightButton = measurables[3].measure(constraints)
      // The left button gets whatever width remains after the separator and popup button. For
      // example, maxWidth 200, separator 1 and popup 24 leave at most 175. The result is clamped
      // at 0 when the constraints are narrower than those two.
      val leftButton = measurables[1].measure(
        Constraints(0,
                    (constraints.maxWidth - separator.width - rightButton.width).coerceAtLeast(0),
                    0,
                    Int.MAX_VALUE))
      // The total can exceed constraints.maxWidth. For example, maxWidth 20 with separator 1 and
      // popup 24 gives the left button 0, and fullWidth becomes 25.
      val fullWidth = leftButton.width + separator.width + rightButton.width
      // Row height follows the left button; every child is placed at y = 0.
      val height = leftButton.height
      // The border is forced to exactly the combined size so it outlines both buttons.
      val border = measurables[0].measure(Constraints(fullWidth, fullWidth, height, height))
      // The policy is remembered once, so focus is read from the cells on each measure rather than
      // captured from one composition.
      val focusLeftButton = leftButtonHasFocus.read()
      val focusRightButton = rightButtonHasFocus.read()
      // All children sit on one row at y = 0. The border is placed after the buttons, so it draws
      // over them.
      layout(fullWidth, height) {
        leftButton.place(0, 0)
        separator.place(leftButton.width, 0)
        // Each x offset is the sum of the widths before it. With a left width of 175 and a
        // separator of 1, the popup button starts at 176.
        rightButton.place(leftButton.width + separator.width, 0)
        // The shared border is placed only while neither button has focus; a focused button
        // switches to a fully rounded shape of its own.
        if (!focusLeftButton && !focusRightButton) {
          border.place(0, 0)
        }
      }
    }
  })
}
