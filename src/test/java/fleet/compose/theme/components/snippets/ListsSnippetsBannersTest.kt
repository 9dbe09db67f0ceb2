/*
 * Checks banner, snippet and progress snippet components by rendering them through the shared show
 * helper under ElnoviaRoot. Each test logs callbacks into a local list or changes a mutable state.
 * It then uses Compose test finders, clicks and key presses to check what is shown and in which
 * order events arrive.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.*
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.banner.Banner
import fleet.compose.theme.components.banner.BannerStyle
import fleet.compose.theme.components.banner.InlineBanner
import elnovia.ElnoviaContext
import elnovia.ElnoviaRoot
import elnovia.model.Action
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.Propagate
import elnovia.ui.core.contextActions
import org.junit.Assert.assertEquals
import org.junit.Test

/** Banners, snippets and progress snippets, under ElnoviaRoot. */
@OptIn(ExperimentalTestApi::class)
class ListsSnippetsBannersTest {
  /**
   * Each test calls this once, before any node query, so that the content has an ElnoviaContext
   * receiver.
   */
  private fun ComposeUiTest.show(content: @androidx.compose.runtime.Composable ElnoviaContext.() -> Unit) =
    setContent { ElnoviaRoot(content) }

  @Test
  fun bannersShowTextActionsAndDetailsAndTheirCloseButtonsPerformCancel() = runComposeUiTest {
    val events = mutableListOf<String>()
    // The action reacts to CommonTrigger.Cancel, logs "cancel" and returns Propagate.STOP.
    val cancel = Action(ActionId("test/cancel"), ActionPresentation("Cancel"), setOf(CommonTrigger.Cancel)) { events += "cancel"; Propagate.STOP }
    show {
      // The actions and detailContent lambdas call Button and UiText through ctx, the captured
      // ElnoviaContext.
      val ctx = this
      Column(Modifier.contextActions(cancel)) {
        Banner("Saved", BannerStyle.POSITIVE, actions = { ctx.Button(text = "Undo") { events += "undo" } },
          showCloseButton = true, detailContent = { ctx.UiText("details") })
        InlineBanner("Inline", showCloseButton = true)
      }
    }
    onNodeWithText("details").assertExists()
    onNodeWithText("Undo").performClick()
    // Index 0 is expected to be the Banner's close icon and index 1 the InlineBanner's. Each one
    // must reach the Cancel action from contextActions, so the log reads undo, cancel, cancel.
    onAllNodesWithTag("icons.close").apply { get(0).performClick(); get(1).performClick() }
    assertEquals(listOf("undo", "cancel", "cancel"), events)
  }

  @Test
  fun snippetShowsTheExpandButtonOnlyWhenTheBodyOverflowsAndItToggles() = runComposeUiTest {
    // Forty lines are meant to overflow the body so the Expand button appears; the value is state
    // so a later change recomposes.
    var lines by mutableStateOf(40)
    show {
      Snippet("Output", hint = "hint", buttons = listOf({ UiText("button") })) { _, expanded ->
        Column { UiText(if (expanded) "expanded" else "collapsed"); repeat(lines) { UiText("line $it") } }
      }
    }
    onNodeWithText("hint").assertExists()
    onNodeWithText("button").assertExists()
    onNodeWithText("Expand").performClick()
    onNodeWithText("expanded").assertExists()
    onNodeWithText("Collapse").performClick()
    onNodeWithText("collapsed").assertExists()
    // With one line the body no longer overflows, so Expand must stop being displayed.
    lines = 1
    onNodeWithText("Expand").assertIsNotDisplayed()
  }

  @Test
  fun progressSnippetExpandsOnClickOrEnterOnlyWithContentAndItemClicksReachTheItems() = runComposeUiTest {
    val clicked = mutableListOf<String>()
    show {
      Column {
        ProgressSnippet(ProgressSnippetIndicatorType.Done, "Steps", null, "2 steps",
          listOf(ProgressSnippetListItem("p", "Parse", ProgressSnippetIndicatorType.Loading) { clicked += "Parse" }))
        ProgressSnippet(ProgressSnippetIndicatorType.Error, "Empty", null, null, contentItems = null)
      }
    }
    onNodeWithText("2 steps").assertExists()
    // Tab then Enter must expand the first snippet by keyboard, which makes Parse clickable.
    onAllNodes(isRoot()).onFirst().performKeyInput { pressKey(Key.Tab); pressKey(Key.Enter) }
    onNodeWithText("Parse").performClick()
    assertEquals(listOf("Parse"), clicked)
    onNodeWithText("Steps").performClick()
    onNodeWithText("Parse").assertDoesNotExist()
    // Empty has no content items, so clicking it must not expand it; clicking Steps again brings
    // Parse back.
    onNodeWithText("Empty").performClick()
    onNodeWithText("Steps").performClick()
    onNodeWithText("Parse").assertExists()
  }
}
