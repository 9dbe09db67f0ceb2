/*
 * Checks the rules the buttons rely on: a click needs both press and release over the button,
 * ButtonState picks one state by precedence, focus replaces border colours, and popups from split
 * buttons in one exclusivity group close each other. Colour slots are filled with distinct greys
 * so that every expected colour names the constructor position it came from.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.dp
import fleet.compose.theme.InteractionState
import fleet.compose.theme.components.button.DefaultButtonColors
import elnovia.ElnoviaRoot
import elnovia.ui.components.rememberPopupExclusivityGroupId
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the buttons rest on: activation, state and color precedence, popup closing. */
@OptIn(ExperimentalTestApi::class)
class ButtonsRulesTest {
  /**
   * A grey whose three channels all equal i, so every index gives a different colour.
   */
  private fun k(i: Int) = Color(i, i, i)

  @Test
  fun aClickNeedsPressAndReleaseOverTheButton() = runComposeUiTest {
    var clicks = 0
    setContent { ElnoviaRoot { Button(text = "Target") { clicks++ } } }
    // Pressed over it but released outside, then pressed outside and released over it.
    onNodeWithText("Target").performMouseInput { moveTo(center); press(); moveTo(center + Offset(300f, 300f)); release() }
    onNodeWithText("Target").performMouseInput { moveTo(center + Offset(300f, 300f)); press(); moveTo(center); release() }
    assertEquals(0, clicks)
    // Press and release both over the button make exactly one click.
    onNodeWithText("Target").performMouseInput { moveTo(center); press(); release() }
    assertEquals(1, clicks)
  }

  @Test
  fun stateAndFocusPickTheColors() = runComposeUiTest {
    // Disabled wins over pressed and hovered, and pressed wins over hovered.
    assertEquals(ButtonState.Disabled, ButtonState(enabled = false, isPressed = true, isHovered = true))
    assertEquals(ButtonState.Pressed, ButtonState(enabled = true, isPressed = true, isHovered = true))
    assertEquals(ButtonState.Hovered, ButtonState(enabled = true, isPressed = false, isHovered = true))
    // 21 colours in constructor order, each one k of its position.
    val c = ButtonColors(k(0), k(1), k(2), k(3), k(4), k(5), k(6), k(7), k(8), k(9), k(10), k(11), k(12), k(13),
      k(14), k(15), k(16), k(17), k(18), k(19), k(20))
    // A focused FocusState for buttonColors to read.
    val focused = object : FocusState {
      override val isFocused = true
      override val hasFocus = true
      override val isCaptured = false
    }
    // Focus replaces the border in every enabled state but never when disabled; the ring is the outer border.
    assertEquals(Colors(c.backgroundPressed, c.foregroundPressed, c.hintTextPressed, c.focusedBorder, c.focusedOuterBorder),
      buttonColors(ButtonState.Pressed, focused, c))
    assertEquals(c.disabledBorder, buttonColors(ButtonState.Disabled, focused, c).border)
    // 14 colours in constructor order, so the expected k(9), k(10) and k(3) below are the slots
    // these calls pick.
    val d = DefaultButtonColors(k(0), k(1), k(2), k(3), k(4), k(5), k(6), k(7), k(8), k(9), k(10), k(11), k(12), k(13))
    val seen = mutableListOf<Color?>()
    // The colour functions are called during composition, and the results are compared only after
    // idle.
    setContent {
      seen += d.borderColor(InteractionState.Hovered(focused = true))
      seen += d.borderColor(InteractionState.Disabled)
      seen += d.containerColor(InteractionState.Pressed(focused = true))
    }
    waitForIdle()
    assertEquals(listOf(k(9), k(10), k(3)), seen)
  }

  @Test
  fun popupsCloseOnEscapeOnTheirButtonAndOnAnotherOfTheirGroup() = runComposeUiTest {
    setContent {
      ElnoviaRoot {
        // Side by side and apart, so one button's popup does not cover the other button.
        Row(horizontalArrangement = Arrangement.spacedBy(200.dp)) {
          // Both split buttons share one group id.
          val group = rememberPopupExclusivityGroupId()
          SplitButton(text = "A", menuActions = listOf(MenuItem("One") {}), popupExclusivityGroupId = group) {}
          SplitButton(text = "B", menuActions = listOf(MenuItem("Two") {}), popupExclusivityGroupId = group) {}
        }
      }
    }
    // The buttons in order; each chevron follows its split button's main part, popups come last.
    val buttons = onAllNodes(SemanticsMatcher.keyIsDefined(ButtonTestKeys.appeared.semanticsKey))
    // Index 1 is the chevron of A, and clicking it opens A's menu.
    buttons[1].performMouseInput { moveTo(center); click(center) }
    onNodeWithText("One").assertExists()
    // The second root is the popup, so Escape sent there closes it.
    onAllNodes(isRoot())[1].performKeyInput { pressKey(Key.Escape) }
    onNodeWithText("One").assertDoesNotExist()
    buttons[1].performMouseInput { moveTo(center); click(center) }
    // A second click on the open chevron closes the menu it opened.
    buttons[1].performMouseInput { moveTo(center); click(center) }
    onNodeWithText("One").assertDoesNotExist()
    buttons[1].performMouseInput { moveTo(center); click(center) }
    // Opening B's menu, which is in the same group, closes A's menu.
    buttons[3].performMouseInput { moveTo(center); click(center) }
    onNodeWithText("One").assertDoesNotExist()
    onNodeWithText("Two").assertExists()
  }
}
