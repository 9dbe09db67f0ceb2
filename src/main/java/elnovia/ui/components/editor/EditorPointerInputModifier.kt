/*
 * Builds one Modifier that carries both hover handling and the press, click and drag gesture loop
 * of an editor view. State shared between handlers (the drag state, the hovered link intervals,
 * the hover flag, the previous modifiers) is created once per composition. That state is handed to
 * handler objects, which are rebuilt only when editorModel changes. The viewport and the editor
 * data reach the handlers through updated-state references, so the handlers see fresh values
 * without being rebuilt. Every hover event updates hoverDataState and then copies its hyperlinks
 * into the intervals the release handler follows.
 */
package elnovia.ui.components.editor

import andel.intervals.Interval
import andel.operation.captureOffset
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isTertiaryPressed
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import elnovia.ClosureContext
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.model.components.editor.EditorModel
import elnovia.model.components.editor.MarkupData
import elnovia.readNonReactive
import elnovia.set
import elnovia.state
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.core.actionContextCollector
import elnovia.ui.events.DragPosition
import elnovia.ui.events.HandlerScope
import fleet.compose.theme.components.modifiers.ClickHandlerScope

/**
 * The pointer input of an editor view, for the node that shows the text viewport lays out. It creates the editor's
 * pointer handlers and feeds them: a primary press places the caret (a second and third press in a row select the
 * word and the line instead), moving past the touch slop drags a selection, a release without a drag follows the
 * hovered link or shows quick fixes, a secondary press shows the context menu and a middle click pastes. Hover
 * data, which hoverDataState holds for the caller to draw, follows the pointer.
 *
 * The handlers only perform triggers: the caller registers the actions for them around this node.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ElnoviaContext.editorPointerInput(
    editorModel: EditorModel,
    viewport: (ClosureContext) -> EditorViewport,
    editorData: EditorData,
    hoverDataState: StateCell<EditorHoverData?>,
): Modifier {
    val dragStateCell = state(EditorInitialDragState)
    val hoveredHyperlinkIntervals = state { emptyList<Interval<Long, MarkupData>>() }
    val windowInfo = LocalWindowInfo.current
    val density = LocalDensity.current
    val editorHoverState = remember { mutableStateOf(false) }
    val previousKeyboardModifiers = remember { mutableStateOf(windowInfo.keyboardModifiers) }
    val hoveredPopupKeysState = remember { mutableStateOf(emptySet<String>()) }
    val editorDataRef = rememberUpdatedState(editorData)
    val viewportRef = rememberUpdatedState(viewport)
    // One collector is attached to the modifier chain below and handed to every handler and scope,
    // so actions performed from the handlers see the context collected at this node.
    val collector = remember(::ActionContextCollector)
    val focusRequester = remember { FocusRequester() }
    DragStateReader(dragStateCell)(this)
    // Reads viewportRef on each call, so handlers remembered with this lambda always use the
    // latest viewport function, not the one from their creation.
    val currentViewport: (ClosureContext) -> EditorViewport = { viewportRef.value(it) }
    // Keyed on editorModel. A new model gets new handlers, and because pointerInput below is keyed
    // on handlers, the gesture loop then restarts and the click count starts over.
    val handlers = remember(editorModel) {
        EditorPointerHandlers(
            press = EditorPressHandler(
                true, focusRequester, density, editorModel, collector, windowInfo, currentViewport, this
            ),
            release = EditorOnClickWrapper(
                EditorReleaseHandler(
                    density, hoveredHyperlinkIntervals, hoverDataState, currentViewport, collector, editorModel,
                    windowInfo, editorDataRef
                ),
                editorDataRef, hoverDataState, windowInfo
            ),
            dragStart = DragStartHandler(editorModel, currentViewport, dragStateCell),
            drag = DragPointerHandler(dragStateCell, editorModel, currentViewport, windowInfo, collector),
            dragEnd = DragEndHandler(dragStateCell, editorModel),
            selectWord = EditorSelectWordClickHandler(dragStateCell),
            selectLine = EditorSelectLineClickHandler(dragStateCell),
        )
    }
    val enter = remember { EditorHoverEnterHandler(editorHoverState) }
    val move = remember(editorModel) {
        EditorPointerMoveHandler(
            editorHoverState, dragStateCell, currentViewport, this, previousKeyboardModifiers, hoverDataState,
            windowInfo, editorDataRef
        )
    }
    val exit = remember {
        PointerHoverHandler(editorHoverState, hoveredPopupKeysState, hoverDataState, windowInfo, editorDataRef)
    }
    val clearer = remember { HoverDataClearer(hoverDataState) }
    // A release follows the links the pointer hovers, so they are taken from the hover data after every change.
    val syncLinks = { hoveredHyperlinkIntervals.set(hoverDataState.readNonReactive()?.hyperlinks.orEmpty()) }
    // focusRequester comes before focusable, so requestFocus in the gesture loop targets this
    // node's focus target.
    return Modifier
        .actionContextCollector(collector)
        .focusRequester(focusRequester)
        .focusable()
        .onPointerEvent(PointerEventType.Enter, onEvent = enter)
        .onPointerEvent(PointerEventType.Move) { move(this, it); syncLinks() }
        .onPointerEvent(PointerEventType.Exit) { exit(this, it); syncLinks() }
        .onPointerEvent(PointerEventType.Scroll) { clearer(this, it); syncLinks() }
        .pointerInput(handlers) {
            // Kept outside awaitEachGesture so the click run carries from one gesture to the next.
            // Both reset only when the pointerInput block restarts.
            var lastClick: PointerInputChange? = null
            var clickCount = 0
            awaitEachGesture {
                var event = awaitPointerEvent()
                // Skips moves and other events until a press starts the gesture.
                while (event.type != PointerEventType.Press) event = awaitPointerEvent()
                // Only the first pointer of the press is followed; the rest of the gesture tracks
                // that pointer's id.
                val down = event.changes.first()
                // A lambda, so each handler call gets its own scope carrying the keyboard
                // modifiers held at the press.
                val clickScope = { ClickHandlerScope(collector, Initiator.MouseEvent, event.keyboardModifiers) }
                when {
                    // A secondary press goes straight to the press handler without waiting for a
                    // release. Clearing lastClick makes the next primary press count as 1.
                    event.buttons.isSecondaryPressed -> {
                        lastClick = null
                        handlers.press(down)
                        return@awaitEachGesture
                    }
                    event.buttons.isTertiaryPressed -> {
                        lastClick = null
                        // A middle click pastes only once that pointer lifts. If the pointer
                        // disappears first, awaitRelease returns null and nothing is pasted.
                        val up = awaitRelease(down) ?: return@awaitEachGesture
                        EditorPasteClickHandler(clickScope(), up)
                        return@awaitEachGesture
                    }
                }
                // Presses close in time and place count up to three, then start again at one.
                val previous = lastClick
                // Example: presses within touch slop of each other, each gap under
                // doubleTapTimeoutMillis, count 1, 2, 3. A fourth press finds clickCount at 3,
                // which is not below 3, so it counts as 1 again.
                clickCount = if (previous != null && clickCount < 3 &&
                    down.uptimeMillis - previous.uptimeMillis < viewConfiguration.doubleTapTimeoutMillis &&
                    (down.position - previous.position).getDistance() < viewConfiguration.touchSlop
                ) clickCount + 1 else 1
                // Focus is requested on every primary press, before the caret or selection
                // changes, so keys after any click reach this editor.
                focusRequester.requestFocus()
                when (clickCount) {
                    1 -> {
                        // A single press resets the drag state for a one-click drag, then moves
                        // the caret to the caret position nearest the point. That offset is
                        // captured against the document as it stands before the mutation.
                        dragStateCell.update(EditorSingleClickDragStateUpdate)
                        val document = editorModel.editor.document
                        val offset = currentViewport(this@editorPointerInput)
                            .pointToOffset(toDpOffset(down.position)).offset
                        editorModel.mutate(RebaseCaretMutation(document.captureOffset(offset)))
                    }
                    // else stands for 3, since clickCount never goes above 3.
                    2 -> handlers.selectWord(clickScope(), down)
                    else -> handlers.selectLine(clickScope(), down)
                }
                val scope = HandlerScope(collector, Initiator.MouseEvent)
                var dragging = false
                var up: PointerInputChange? = null
                try {
                    while (up == null) {
                        // If the press's pointer is no longer reported, waiting stops with up
                        // still null. Then neither a release nor a click in the run follows.
                        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                        if (!change.pressed) {
                            up = change
                        } else if (!dragging &&
                            (change.position - down.position).getDistance() > viewConfiguration.touchSlop
                        ) {
                            dragging = true
                            handlers.dragStart(scope, DragPosition(toDpOffset(down.position)))
                            handlers.drag(scope, DragPosition(toDpOffset(change.position)))
                        } else if (dragging && change.positionChanged()) {
                            handlers.drag(scope, DragPosition(toDpOffset(change.position)))
                        }
                    }
                } finally {
                    // Ending on cancel too, so no drag anchor outlives the drag.
                    if (dragging) handlers.dragEnd(scope)
                }
                // A drag ends the run of clicks.
                val release = up.takeUnless { dragging }
                // A drag or a cancel leaves release null, so the next press begins a new run at 1.
                lastClick = release
                if (release == null) return@awaitEachGesture
                handlers.release(clickScope(), release)
                // The release handler may change the hover data, so the links are copied again
                // after it.
                syncLinks()
            }
        }
}

/**
 * The handlers one editor view's pointer input calls.
 */
private class EditorPointerHandlers(
    val press: (PointerInputChange) -> Unit,
    val release: (ClickHandlerScope, PointerInputChange) -> Unit,
    val dragStart: (HandlerScope, DragPosition) -> Unit,
    val drag: (HandlerScope, DragPosition) -> Unit,
    val dragEnd: (HandlerScope) -> Unit,
    val selectWord: (ClickHandlerScope, PointerInputChange) -> Unit,
    val selectLine: (ClickHandlerScope, PointerInputChange) -> Unit,
)

/**
 * Waits for the pointer of down to lift; null if it goes away first.
 */
private suspend fun AwaitPointerEventScope.awaitRelease(
    down: PointerInputChange,
): PointerInputChange? {
    /**
     * Changes of other pointers are skipped; only the change with the pressed pointer's id decides
     * the result.
     */
    while (true) {
        val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: return null
        if (!change.pressed) return change
    }
}
