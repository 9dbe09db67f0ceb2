/*
 * Adds a pointer-only click modifier whose handler runs in an Elnovia action context. ClickElement
 * is the element Compose compares between recompositions, and ClickNode owns a suspending
 * pointer-input node that loops over gestures. On each gesture it waits for a press, drops
 * non-primary mouse buttons, waits for the release and then builds a ClickHandlerScope for the
 * handler.
 */
package fleet.compose.theme.components.modifiers

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.ModifierNodeElement
import elnovia.model.ActionContext
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator
import elnovia.ui.core.actionContextAt
import elnovia.ui.events.HandlerScope

/**
 * The receiver of click handlers: the action context of the clicked node and the keyboard modifiers held at
 * click time.
 */
class ClickHandlerScope(actionContext: ActionContext, val keyboardModifiers: PointerKeyboardModifiers) :
  HandlerScope(actionContext) {
  /** A scope whose action context is the one [collector] gathers at its node. */
  constructor(collector: ActionContextCollector, initiator: Initiator, keyboardModifiers: PointerKeyboardModifiers) :
    this(HandlerScope(collector, initiator).actionContext, keyboardModifiers)
}

/**
 * Runs [onClick] when a primary press is released over this node without being cancelled; the release is
 * consumed. Actions performed from the handler's context are looked up from this node outwards.
 */
fun Modifier.clickable(onClick: ClickHandlerScope.(PointerInputChange) -> Unit): Modifier = this then ClickElement(onClick)

/**
 * Equal only for the same lambda instance, so a fresh lambda makes Compose call update, which
 * swaps onClick on the existing node without restarting its gesture loop.
 */
private class ClickElement(val onClick: ClickHandlerScope.(PointerInputChange) -> Unit) : ModifierNodeElement<ClickNode>() {
  override fun create() = ClickNode(onClick)

  override fun update(node: ClickNode) {
    node.onClick = onClick
  }

  override fun equals(other: Any?) = other is ClickElement && other.onClick === onClick

  override fun hashCode() = System.identityHashCode(onClick)
}

private class ClickNode(var onClick: ClickHandlerScope.(PointerInputChange) -> Unit) : DelegatingNode() {
  init {
    delegate(SuspendingPointerInputModifierNode {
      awaitEachGesture {
        // By default awaitFirstDown skips presses that are already consumed, so a child that
        // handles a press keeps it from starting a click here.
        val press = awaitFirstDown()
        // Only the primary mouse button clicks; touch and pen presses always do.
        if (press.type == PointerType.Mouse && !currentEvent.buttons.isPrimaryPressed) return@awaitEachGesture
        // Null when the gesture is cancelled, such as when the pointer leaves the node or another
        // handler consumes the change, and then no click fires.
        val release = waitForUpOrCancellation() ?: return@awaitEachGesture
        release.consume()
        // Both the action context and onClick are read at release time, so the handler sees the
        // node's current place in the tree and the latest lambda set by update.
        ClickHandlerScope(actionContextAt(this@ClickNode), currentEvent.keyboardModifiers).onClick(release)
      }
    })
  }
}
