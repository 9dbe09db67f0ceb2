/*
 * Extensions that store editor values (the add-caret flag, origin and target offsets, click count,
 * scroll kind, original caret positions) under EditorDataKeys. Each returns the result of put, so
 * calls can be chained before an action runs. The two internal performAction overloads forward to
 * the ActionContext's own performAction for a trigger or an action id.
 */
package elnovia.ui.components.editor

import andel.editor.CaretPosition
import andel.editor.EditorScrollKind
import andel.operation.CapturedOffset
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import elnovia.model.ActionContext
import elnovia.model.ActionId
import elnovia.model.CommonTrigger
import elnovia.model.performAction
import elnovia.model.components.editor.EditorDataKeys

/**
 * Records whether the modifiers ask to add carets (Alt with Shift) rather than replace them.
 */
fun ActionContext.awareOfAddCaretMode(modifiers: PointerKeyboardModifiers): ActionContext =
    put(EditorDataKeys.addCaretMode, modifiers.isAltPressed && modifiers.isShiftPressed)

fun ActionContext.withOriginOffset(offset: CapturedOffset): ActionContext = put(EditorDataKeys.originOffset, offset)

fun ActionContext.withTargetOffset(offset: CapturedOffset): ActionContext = put(EditorDataKeys.targetOffset, offset)

/**
 * Counts presses in a run: 1 for a single press, 2 for a word, 3 for a line, as the editor's
 * pointer input counts them.
 */
fun ActionContext.withClickCount(clickCount: Int): ActionContext = put(EditorDataKeys.clickCount, clickCount)

fun ActionContext.withScrollKind(scrollKind: EditorScrollKind): ActionContext =
    put(EditorDataKeys.scrollKind, scrollKind)

fun ActionContext.withOriginalCaretPositions(carets: List<CaretPosition>): ActionContext =
    put(EditorDataKeys.originalCaretPositions, carets)

/**
 * Performs trigger from context; the two-argument form the click handlers call.
 */
internal fun performAction(context: ActionContext, trigger: CommonTrigger) = context.performAction(trigger)

/**
 * Runs the action with actionId from context; the two-argument form the click handlers call.
 */
internal fun performAction(context: ActionContext, actionId: ActionId) = context.performAction(actionId)
