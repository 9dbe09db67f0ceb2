/*
 * Runs each button, checkbox, radio group and switch under ElnoviaRoot and checks what reaches the
 * caller's callbacks and which theme colours the styles return. show stacks the content in a
 * Column, so each piece can be found by its text. Values read during composition are stored in
 * lists and asserted only after the UI is idle, so a failed check is never thrown inside
 * composition.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.*
import androidx.compose.ui.unit.dp
import fleet.compose.theme.InteractionState
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.components.button.SecondaryButtons
import fleet.compose.theme.components.button.SecondaryComposeButton
import fleet.compose.theme.components.checkbox.Checkbox
import fleet.compose.theme.components.checkbox.CheckboxState
import fleet.compose.theme.components.checkbox.TriStateCheckbox
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext
import elnovia.ElnoviaRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** One test per buttons feature, through the library's own entries under ElnoviaRoot. */
@OptIn(ExperimentalTestApi::class)
class ButtonsTest {
  private fun ComposeUiTest.show(content: @androidx.compose.runtime.Composable ElnoviaContext.() -> Unit) =
    setContent { ElnoviaRoot { Column { content() } } }

  @Test
  fun textButtonsClickOnceAndBlockDisabledAndLoading() = runComposeUiTest {
    val clicks = mutableListOf<String>()
    show {
      PrimaryButton(text = "Go") { clicks += "Go" }
      Button(text = "Off", enabled = false) { clicks += "Off" }
      // While loading, the button shows "Working" in place of its text, which is why it is clicked
      // under that label.
      DangerousButton(text = "Busy", isLoading = true, loadingText = "Working") { clicks += "Busy" }
    }
    onNodeWithText("Go").performClick()
    onNodeWithText("Off").performClick()
    onNodeWithText("Working").performClick()
    // Only the enabled, idle button ran its action.
    assertEquals(listOf("Go"), clicks)
    // Enter and Space on the focused button each activate it once.
    onRoot().performKeyInput { pressKey(Key.Tab) }
    // Enter and Space each add one click, so the list grows from one to three entries.
    onRoot().performKeyInput { pressKey(Key.Enter); pressKey(Key.Spacebar) }
    assertEquals(listOf("Go", "Go", "Go"), clicks)
  }

  @Test
  fun ghostButtonsClickAndRoundGhostRejectsBadAlpha() {
    var clicked = 0
    // A separate test run, so the failure in the second run cannot affect this one.
    runComposeUiTest {
      show { GhostButton(text = "Ghost") { clicked++ } }
      onNodeWithText("Ghost").performClick()
    }
    assertEquals(1, clicked)
    val error = runCatching {
      // An alpha of 1.5 lies outside 0 to 1 and makes the composition fail.
      runComposeUiTest { show { RoundGhostButton(ThemeKey("icons.close"), alpha = 1.5f, diameter = 24.dp, style = ghostButtonStyle()) {} } }
    }.exceptionOrNull()
    // The error may arrive wrapped, so the whole cause chain is searched for an
    // IllegalArgumentException.
    assertTrue(generateSequence(error) { it.cause }.any { it is IllegalArgumentException })
  }

  @Test
  fun toggleShowsTheCallersSelection() = runComposeUiTest {
    var selected by mutableStateOf(false)
    val seen = mutableListOf<Boolean>()
    var onBackground: Any? = null
    show {
      // Read from the theme during composition, for comparison inside the content lambda.
      onBackground = theme[ThemeKeys.toggleButtonOnBackgroundDefault]
      // The content lambda gets the current colours, and each composition records whether the
      // background is the on colour.
      ToggleButton(selected = selected, onClick = { selected = !selected }) { colors ->
        seen += colors.background == onBackground
        UiText("Toggle")
      }
    }
    // Not selected at first, so the background is not the on colour.
    assertEquals(false, seen.last())
    // Once the pointer leaves, the selected toggle shows the on colors' default background.
    onNodeWithText("Toggle").performMouseInput { moveTo(center); click(center); exit() }
    waitForIdle()
    // Selected, and after the exit the last composition used the on background.
    assertEquals(true to true, selected to seen.last())
  }

  @Test
  fun menuAndSplitButtonsRunTheChosenItem() = runComposeUiTest {
    val log = mutableListOf<String>()
    val items = listOf("Alpha", "Beta").map { name -> MenuItem(name) { log += name } }
    show {
      MenuButton(text = "Menu", menuActions = items)
      SplitButton(text = "Main", menuActions = items) { log += "Main" }
    }
    onNodeWithText("Menu").performClick()
    // Choosing an item runs it, and the menu then closes.
    onNodeWithText("Beta").performClick()
    onNodeWithText("Beta").assertDoesNotExist()
    // Clicking the main part of the split button runs its own action, not a menu item.
    onNodeWithText("Main").performClick()
    assertEquals(listOf("Beta", "Main"), log)
  }

  @Test
  fun styleFunctionsReturnTheirThemedColors() = runComposeUiTest {
    val checks = mutableListOf<Pair<Any, Any>>()
    show {
      checks += primaryButtonStyle().colors.background to theme[ThemeKeys.primaryButtonBackgroundDefault]
      checks += PrimarySplitButtonStyle().colors.focusedOuterBorder to theme[ThemeKeys.primaryButtonSplitFocusBorder]
      checks += dangerousButtonColors().disabledHintText to theme[ThemeKeys.dangerousButtonTextDisabled]
      checks += WarningButtonColors().hintTextPressed to theme[ThemeKeys.warningButtonTextHint]
      checks += pillButtonStyle().decorations to pillButtonDecorations
      // borderColor may return null, hence the !! before comparing.
      checks += with(SecondaryButtons) { buttonColors() }.borderColor(InteractionState.Idle(focused = true))!! to
        theme[ThemeKeys.secondaryButtonFocusBorder]
    }
    waitForIdle()
    checks.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }

  @Test
  fun composeButtonClicksOnlyWhileEnabled() = runComposeUiTest {
    val clicks = mutableListOf<String>()
    show {
      // The outer receiver, captured so the button content can call UiText on it.
      val ctx = this
      SecondaryComposeButton(onClick = { clicks += "on" }) { ctx.UiText("On") }
      SecondaryComposeButton(onClick = { clicks += "off" }, enabled = false) { ctx.UiText("Off") }
    }
    onNodeWithText("On").performClick()
    onNodeWithText("Off").performClick()
    assertEquals(listOf("on"), clicks)
  }

  @Test
  fun checkboxesToggleThroughTheCaller() = runComposeUiTest {
    var checked by mutableStateOf(false)
    // Starts partial, and toggle takes Partial to Checked, as the assertion below shows.
    var tri by mutableStateOf(CheckboxState.Partial)
    show {
      Checkbox(checked = checked, onCheckedChange = { checked = it }, label = "Two")
      TriStateCheckbox(state = tri, onClick = { tri = tri.toggle() }, label = "Three")
    }
    onNodeWithText("Two").performClick()
    // Both callbacks write state the checkboxes read, so each click flips what is shown.
    onNodeWithText("Three").performClick()
    assertEquals(true to CheckboxState.Checked, checked to tri)
    // Space on the focused checkbox toggles it back.
    onRoot().performKeyInput { pressKey(Key.Tab) }
    onRoot().performKeyInput { pressKey(Key.Spacebar) }
    assertEquals(false, checked)
  }

  @Test
  fun radioGroupReportsEachNewSelectionOnce() = runComposeUiTest {
    val reported = mutableListOf<String>()
    show { RadioGroup(options = listOf("One", "Two"), selectedOption = "One") { reported += it } }
    // Clicking the option already selected reports nothing.
    onNodeWithText("One").performClick()
    onNodeWithText("Two").performClick()
    // The caller never changes selectedOption, yet the second click on "Two" is not reported, so
    // the group keeps its own selection.
    onNodeWithText("Two").performClick()
    assertEquals(listOf("Two"), reported)
  }

  @Test
  fun switchColorsFollowCheckedAndDisabled() = runComposeUiTest {
    val colors = mutableListOf<Any>()
    show {
      with(with(SwitchDefaults) { colors() }) {
        // Checked and idle takes the primary button background.
        colors += contentColor(true, InteractionState.Idle()) == theme[ThemeKeys.primaryButtonBackgroundDefault]
        // Unchecked and idle takes the secondary button background.
        colors += contentColor(false, InteractionState.Idle()) == theme[ThemeKeys.secondaryButtonBackgroundDefault]
        // Disabled while checked takes textPrimary.
        colors += contentColor(true, InteractionState.Disabled) == theme[ThemeKeys.textPrimary]
      }
    }
    waitForIdle()
    assertEquals(listOf(true, true, true), colors)
  }
}
