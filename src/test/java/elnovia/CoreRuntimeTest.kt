/*
 * Each test composes a small tree under ElnoviaRoot with runComposeUiTest. It drives the tree by
 * keys, mouse input or direct calls in runOnIdle, then checks counters, the action log or node
 * positions. Actions built by the helper append their name to log when they run, so the order in
 * log is the order of dispatch. Scroll tests use one ScrollState held in a MutableState that both
 * the test and the scroll component update.
 */
package elnovia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.dp
import elnovia.model.Action
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.model.performAction
import elnovia.ui.components.scroll
import elnovia.ui.core.ScrollDirection
import elnovia.ui.core.ScrollState
import elnovia.ui.core.ScrollTarget
import elnovia.ui.core.contextActions
import elnovia.ui.core.scrollByDelta
import elnovia.ui.core.scrollTarget
import elnovia.ui.core.scrollTo
import elnovia.ui.events.windowSubscription
import elnovia.windowManagement.api.EventHandlerResult
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.GhostButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The runtime's rules: reactive cells, key triggers and action dispatch, scrolling and window events. */
@OptIn(ExperimentalTestApi::class)
class CoreRuntimeTest {
  /**
   * New for each test; compared as a whole, so both extra and missing entries fail.
   */
  private val log = mutableListOf<String>()

  /**
   * enabled goes into the presentation, and result decides whether dispatch continues to outer
   * elements.
   */
  private fun action(name: String, trigger: CommonTrigger, enabled: Boolean = true, result: Propagate = Propagate.STOP) =
    Action(ActionId(name), ActionPresentation(name, enabled), setOf(trigger)) { log += name; result }

  @Test
  fun stateUpdateRecomposesReadersButNotNonReactiveOnesAndInitRunsOnce() = runComposeUiTest {
    // Kept outside composition so the test can update the cell from runOnIdle.
    var cell: StateCell<Int>? = null
    var initial by mutableStateOf(1)
    var reactiveRuns = 0
    var nonReactiveRuns = 0
    setContent {
      ElnoviaRoot {
        // The init lambda runs only on first composition, which is why changing initial later
        // leaves the value at 5.
        val counter = state { initial }
        cell = counter
        // Each counter counts recompositions of its box's content.
        Box { reactiveRuns++; BasicText(counter.read().toString()) }
        Box { nonReactiveRuns++; counter.readNonReactive() }
      }
    }
    // Counts are read after the first composition settles, so the checks below compare deltas.
    val (reactive, nonReactive) = runOnIdle { reactiveRuns to nonReactiveRuns }
    runOnIdle { cell!!.update { it + 1 } }
    onNodeWithText("2").assertExists()
    runOnIdle { cell!!.set(5) }
    onNodeWithText("5").assertExists()
    // Two changes, update and set, recompose the reading box once each. The box that reads without
    // tracking never recomposes.
    assertEquals(reactive + 2, reactiveRuns)
    assertEquals(nonReactive, nonReactiveRuns)
    // A new init argument does not reset the cell.
    initial = 9
    onNodeWithText("5").assertExists()
  }

  @Test
  fun keysRunTheFocusedElementsActionsOutwardsUntilStop() = runComposeUiTest {
    var clicks = 0
    setContent {
      ElnoviaRoot {
        Box(Modifier.contextActions(action("outerConfirm", CommonTrigger.Confirm), action("outerCancel", CommonTrigger.Cancel), action("outerDown", CommonTrigger.ArrowDown))) {
          Box(Modifier.contextActions(action("midDown", CommonTrigger.ArrowDown, result = Propagate.CONTINUE), action("midCancel", CommonTrigger.Cancel, enabled = false))) {
            Button(text = "Go") { clicks++ }
          }
        }
      }
    }
    // Tab puts focus on the button, so keys dispatch from it: first its own handling, then the
    // middle box's actions, then the outer box's.
    onRoot().performKeyInput { pressKey(Key.Tab) }
    // The button's own activation stops Enter and Space; Escape skips the disabled action; ArrowDown goes on
    // after an action that does not stop; ArrowUp has no action.
    onRoot().performKeyInput {
      pressKey(Key.Enter); pressKey(Key.Spacebar); pressKey(Key.Escape); pressKey(Key.DirectionDown); pressKey(Key.DirectionUp)
    }
    assertEquals(2, clicks)
    // Innermost first: midDown runs before outerDown. Nothing in the log comes from Enter or
    // Space.
    assertEquals(listOf("outerCancel", "midDown", "outerDown"), log)
  }

  @Test
  fun performActionFromAClickReachesActionsAroundTheClickedElement() = runComposeUiTest {
    val paste = Action(ActionId("paste"), ActionPresentation("Paste"), emptySet()) { log += "paste"; Propagate.STOP }
    setContent {
      ElnoviaRoot {
        Box(Modifier.contextActions(action("cancel", CommonTrigger.Cancel), paste)) {
          // Cancel is found by trigger and paste by its id. paste has no triggers, so only the id
          // reaches it.
          GhostButton(text = "Close") { actionContext.performAction(CommonTrigger.Cancel); actionContext.performAction(ActionId("paste")) }
        }
      }
    }
    onNodeWithText("Close").performClick()
    assertEquals(listOf("cancel", "paste"), log)
  }

  @Test
  fun scrollMovesWithinTheContentByDeltaWheelAndScrollTo() = runComposeUiTest {
    val scrollState = mutableStateOf(ScrollState.empty())
    var showTarget by mutableStateOf(false)
    // The 50dp box below registers itself with this target, at 300..350dp in the content.
    val target = ScrollTarget()
    setContent {
      ElnoviaRoot {
        Box(Modifier.size(100.dp).testTag("viewport")) {
          scroll(scrollDirection = ScrollDirection.VERTICAL, scrollState = scrollState) {
            Column(Modifier.width(100.dp)) {
              Box(Modifier.height(300.dp).testTag("content")) {}
              Box(Modifier.height(50.dp).scrollTarget(target)) {}
              // scrollTo is composed only once showTarget is true, so setting it is what starts
              // the scroll.
              if (showTarget) scrollTo(target, LocalDensity.current, smooth = false)
            }
          }
        }
      }
    }
    runOnIdle { scrollState.scrollByDelta(0.dp, 40.dp) }
    onNodeWithTag("content").assertTopPositionInRootIsEqualTo((-40).dp)
    // Content 350dp high in a 100dp viewport moves 250dp at most, and never before its start.
    runOnIdle { scrollState.scrollByDelta(0.dp, 1000.dp) }
    onNodeWithTag("content").assertTopPositionInRootIsEqualTo((-250).dp)
    runOnIdle { scrollState.scrollByDelta(0.dp, (-1000).dp) }
    onNodeWithTag("content").assertTopPositionInRootIsEqualTo(0.dp)
    onNodeWithTag("viewport").performMouseInput { moveTo(center); scroll(1f) }
    // The position was 0 before, so one wheel notch moved the content by 64dp.
    runOnIdle { assertEquals(64.dp, scrollState.value.position.y) }
    // The target (300..350dp) is brought into view by the least move: its bottom at the viewport's bottom.
    showTarget = true
    waitForIdle()
    // The viewport is 100dp. Putting the target's bottom, 350dp, at the viewport's bottom needs
    // position 250, the smallest move from 64.
    onNodeWithTag("content").assertTopPositionInRootIsEqualTo((-250).dp)
  }

  @Test
  fun theScrollBarShowsWhileTheContentScrollsAndFadesWhenIdle() = runComposeUiTest {
    val scrollState = mutableStateOf(ScrollState.empty())
    setContent {
      ElnoviaRoot {
        Box(Modifier.size(100.dp).background(Color.White).testTag("viewport")) {
          scroll(scrollDirection = ScrollDirection.VERTICAL, scrollState = scrollState) { Box(Modifier.size(100.dp, 300.dp)) {} }
        }
      }
    }
    // Samples a pixel two from the right edge at a fifth of the height. Any colour but the white
    // background means the thumb is drawn there.
    fun thumbShown() = onNodeWithTag("viewport").captureToImage().toPixelMap().let { it[it.width - 2, it.height / 5] } != Color.White
    // The clock is advanced first, so the check starts from a settled, idle state.
    mainClock.advanceTimeBy(2000)
    assertFalse(thumbShown())
    runOnIdle { scrollState.scrollByDelta(0.dp, 10.dp) }
    mainClock.advanceTimeBy(300)
    assertTrue(thumbShown())
    mainClock.advanceTimeBy(2000)
    assertFalse(thumbShown())
  }

  @Test
  fun windowSubscriptionSeesWheelTurnsAnywhereWhileComposed() = runComposeUiTest {
    var subscribed by mutableStateOf(true)
    var turns = 0
    setContent {
      ElnoviaRoot {
        Box(Modifier.size(50.dp).testTag("elsewhere")) {}
        // The subscription lasts only while composed. Returning Unhandled leaves the wheel event
        // to other handlers, and the box it lands on has no tie to the subscription.
        if (subscribed) windowSubscription { turns++; EventHandlerResult.Unhandled }
      }
    }
    onNodeWithTag("elsewhere").performMouseInput { scroll(1f) }
    runOnIdle { assertEquals(1, turns) }
    subscribed = false
    onNodeWithTag("elsewhere").performMouseInput { scroll(1f) }
    // The first wheel turn was counted; after subscribed is set to false, the second is not.
    runOnIdle { assertEquals(1, turns) }
  }
}
