/*
 * Checks that editorPointerInput turns mouse presses, drags, multi-clicks and releases over a
 * monospace BasicText into caret changes and into context actions that carry editor data.
 * showEditor composes the text with one recording action per CommonTrigger plus a paste action,
 * and every performed action is appended to performed with its ActionContext so each test can read
 * the last entries back. The layout arrives through onTextLayout, so at works only after
 * showEditor has laid the text out. The offset helper rebases a captured offset onto the current
 * document, which makes edits between capture and assertion count. altHeld is read by the
 * overridden window info on each access, so setting it before a gesture changes the modifiers the
 * pointer input sees.
 */
package elnovia.ui.components.editor

import andel.editor.AnchorId
import andel.editor.CaretPosition
import andel.editor.setCarets
import andel.intervals.Interval
import andel.operation.CapturedOffset
import andel.operation.rebaseOrNull
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.MouseButton
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.rightClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import elnovia.ElnoviaRoot
import elnovia.model.Action
import elnovia.model.ActionContext
import elnovia.model.ActionId
import elnovia.model.ActionPresentation
import elnovia.model.CommonTrigger
import elnovia.model.FleetActionIds
import elnovia.model.Propagate
import elnovia.model.components.editor.EditorDataKeys
import elnovia.model.components.editor.EditorModel
import elnovia.model.components.editor.HoverableKind
import elnovia.model.components.editor.MarkupAttributesKey
import elnovia.model.components.editor.MarkupData
import elnovia.state
import elnovia.ui.core.contextActions
import org.junit.Assert.assertEquals
import kotlinx.coroutines.CoroutineScope
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class EditorPointerInputTest {
    /**
     * Offsets used below: "alpha beta\n" takes 0 to 10, "gamma delta\n" takes 11 to 22, and the
     * last line starts at 23, so "docs" spans 27 until 31 and "bad" spans 33 until 36.
     */
    private val text = "alpha beta\ngamma delta\nsee docs, bad"
    private val model = EditorModel(text)
    /**
     * One hyperlink over "docs" and one error over "bad", which the release test hovers and clicks
     * at 28 and 34.
     */
    private val markup = listOf(
        Interval(27L, 31L, MarkupData(MarkupAttributesKey("docs", HoverableKind.HyperLink))),
        Interval(33L, 36L, MarkupData(MarkupAttributesKey("bad", HoverableKind.Error))),
    )
    /**
     * Every performed action in order, keyed by its CommonTrigger or by "paste", together with the
     * context it was performed with.
     */
    private val performed = ArrayList<Pair<Any, ActionContext>>()
    /**
     * Assigned by onTextLayout, so reading it before the first layout throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layout: TextLayoutResult
    /**
     * Read through the window info override, so it takes effect for the next gesture without
     * recomposition.
     */
    private var altHeld = false

    /** Shows the text under the editor pointer input, with actions that record what they are performed with. */
    private fun ComposeUiTest.showEditor() = setContent {
        ElnoviaRoot {
            val hover = state<EditorHoverData?> { null }
            val density = LocalDensity.current
            // One action for each CommonTrigger, with the id "test/<name>", bound to that trigger
            // alone, plus a paste action found by its id with no trigger, which the tertiary press
            // must reach.
            val actions = CommonTrigger.entries.map { Action(ActionId("test/$it"), ActionPresentation("$it"), setOf(it), record(it)) } +
                Action(FleetActionIds.TerminalPasteFromClipboard.id, ActionPresentation("paste"), emptySet(), record("paste"))
            // The test scene does not track held keys, so the window reports the ones the test holds.
            val window = LocalWindowInfo.current
            // Delegates everything to the real window except keyboardModifiers, which is a getter
            // and therefore reflects altHeld at the moment it is read.
            val windowInfo = object : WindowInfo by window {
                override val keyboardModifiers get() = PointerKeyboardModifiers(isAltPressed = altHeld)
            }
            CompositionLocalProvider(LocalWindowInfo provides windowInfo) {
                // The actions sit on a Box that encloses the text, so actions performed from the
                // editor node find them there.
                Box(Modifier.contextActions(*actions.toTypedArray())) {
                    // The viewport lambda reads layout only when it is called, after onTextLayout
                    // has already set it.
                    BasicText(
                        model.editor.document.text,
                        editorPointerInput(model, { EditorViewport(layout, density, markup) }, EditorData { setOf(HoverableKind.HyperLink) }, hover)
                            .testTag("editor"),
                        style = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 20.sp),
                        onTextLayout = { layout = it },
                    )
                }
            }
        }
    }

    /**
     * Stores the key with the context and returns Propagate.STOP.
     */
    private fun record(key: Any): CoroutineScope.(ActionContext) -> Propagate = { performed += key to it; Propagate.STOP }

    /** A point just inside the character at offset, so it hits that offset and that character. */
    private fun at(offset: Int) = layout.getBoundingBox(offset).centerLeft + Offset(2f, 0f)

    /**
     * Picks the last action performed under key, throwing NoSuchElementException if there is none,
     * reads the offset with data, asserts it is non-null with !!, and rebases it onto the current
     * document.
     */
    private fun offset(key: Any, data: (ActionContext) -> CapturedOffset?) =
        performed.last { it.first == key }.second.let { data(it)!!.rebaseOrNull(model.editor.document) }

    /**
     * Caret positions only, so assertions compare offsets and selections and not the caret
     * objects.
     */
    private val carets get() = model.editor.multiCaret.carets.map { it.position }

    @Test
    fun pressPlacesTheCaretAndOtherButtonsShowTheMenuOrPaste() = runComposeUiTest {
        showEditor()
        val editor = onNodeWithTag("editor")
        // Offset 6 is the "b" of "beta", so a primary click leaves a single caret there.
        editor.performMouseInput { click(at(6)) }
        assertEquals(listOf(CaretPosition(6)), carets)
        // A secondary press outside any selection first moves the caret to the pressed offset, 13,
        // the "m" of "gamma".
        editor.performMouseInput { rightClick(at(13)) }
        assertEquals(listOf(CaretPosition(13)), carets)
        // The context menu receives the press offset as targetOffset.
        assertEquals(13L, offset(CommonTrigger.ShowContextMenu) { it[EditorDataKeys.targetOffset] })
        // A secondary press inside a selection keeps it.
        runOnIdle { model.mutate { it.setCarets(listOf(CaretPosition(16, 11, 16))) } }
        editor.performMouseInput { rightClick(at(12)) }
        assertEquals(listOf(CaretPosition(16, 11, 16)), carets)
        // A tertiary press performs the paste action, not a caret move.
        editor.performMouseInput { moveTo(at(2)); press(MouseButton.Tertiary); release(MouseButton.Tertiary) }
        assertEquals("paste", performed.last().first)
    }

    @Test
    fun dragSelectsAndAltDragSelectsARectangle() = runComposeUiTest {
        showEditor()
        val editor = onNodeWithTag("editor")
        // The drag passes through 8 and releases at 15, and only its start and end end up in the
        // action.
        editor.performMouseInput { moveTo(at(1)); press(); moveTo(at(8)); moveTo(at(15)); release() }
        assertEquals(1L, offset(CommonTrigger.SetCaretWithSelection) { it[EditorDataKeys.originOffset] })
        assertEquals(15L, offset(CommonTrigger.SetCaretWithSelection) { it[EditorDataKeys.targetOffset] })
        // No drag anchor outlives the drag: only history places remain.
        model.mutate { e -> assertEquals(e.historyPlaces, (0L..40L).map(::AnchorId).filter { e.document.resolveAnchor(it) != null }) }
        altHeld = true
        // The same drag with Alt held is reported as a rectangle selection.
        editor.performMouseInput { moveTo(at(1)); press(); moveTo(at(15)); release() }
        assertEquals(CommonTrigger.SelectRectangle, performed.last().first)
    }

    @Test
    fun doubleAndTripleClicksSelectWordAndLineAndADragAfterThemKeepsTheUnit() = runComposeUiTest {
        showEditor()
        val editor = onNodeWithTag("editor")
        // Two clicks at one spot make a double click; the caret stays where the first click put it
        // because the recording action does not move it.
        editor.performMouseInput { click(at(13)); click(at(13)) }
        assertEquals(CommonTrigger.SelectWord, performed.last().first)
        assertEquals(listOf(CaretPosition(13)), carets)
        // A third click at the same spot counts as a triple click.
        editor.performMouseInput { click(at(13)) }
        assertEquals(CommonTrigger.SelectLine, performed.last().first)
        // The click followed by a press forms a double click, so the drag that follows is sent
        // with clickCount 2.
        editor.performMouseInput { click(at(2)); press(); moveTo(at(8)); release() }
        assertEquals(CommonTrigger.SetCaretWithSelection, performed.last().first)
        assertEquals(2, performed.last().second[EditorDataKeys.clickCount])
        // The next single press starts over with characters.
        editor.performMouseInput { moveTo(at(1)); press(); moveTo(at(8)); release() }
        assertEquals(1, performed.last().second[EditorDataKeys.clickCount])
    }

    @Test
    fun releaseOverAHoveredLinkFollowsItAndOverAnErrorShowsQuickFixes() = runComposeUiTest {
        showEditor()
        val editor = onNodeWithTag("editor")
        // The two moves set the hover over "docs" before the click, and the release over the
        // hovered link follows it at offset 28.
        editor.performMouseInput { moveTo(at(27)); moveTo(at(28)); click(at(28)) }
        assertEquals(CommonTrigger.FollowHyperLink, performed.last().first)
        assertEquals(28L, offset(CommonTrigger.FollowHyperLink) { it[EditorDataKeys.targetOffset] })
        // The release cleared the hover, so a second click without moving follows nothing.
        editor.performMouseInput { click(at(28)) }
        // Still only the first follow, as the earlier comment explains.
        assertEquals(1, performed.count { it.first == CommonTrigger.FollowHyperLink })
        // The same steps over "bad" hit an error, which opens quick fixes instead.
        editor.performMouseInput { moveTo(at(33)); moveTo(at(34)); click(at(34)) }
        assertEquals(CommonTrigger.QuickFixes, performed.last().first)
    }

    @Test
    fun editsAfterADragStartedLeaveItsAnchorsOnTheSameText() = runComposeUiTest {
        showEditor()
        val editor = onNodeWithTag("editor")
        // The drag starts at 6 and is held there while the document changes.
        editor.performMouseInput { moveTo(at(6)); press(); moveTo(at(9)) }
        // Inserting three characters at 0 moves every later offset by 3, so the origin anchored at
        // 6 now sits at 9.
        runOnIdle { model.mutate { it.document.replace(0, 0, "XYZ") } }
        // at reads the new layout, so 16 is an offset in the edited text.
        editor.performMouseInput { moveTo(at(16)); release() }
        assertEquals(9L, offset(CommonTrigger.SetCaretWithSelection) { it[EditorDataKeys.originOffset] })
        assertEquals(16L, offset(CommonTrigger.SetCaretWithSelection) { it[EditorDataKeys.targetOffset] })
        // The text at 9 to 13 is still "beta", which shows the rebased origin points at the same
        // character as before the edit.
        assertEquals("beta", model.editor.document.text.substring(9, 13))
    }
}
