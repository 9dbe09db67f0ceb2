/*
 * Sends mouse-wheel turns to window-event handlers that register from composition.
 * windowEventSource watches pointer events on a root node and, for each scroll event, asks the
 * root's WindowEvents list to dispatch a MouseWheelTurned event. Handlers reach that list through
 * LocalWindowEvents: windowSubscription adds a wrapper when it enters composition and removes it
 * on disposal. The root must provide the same WindowEvents it passes to windowEventSource. Outside
 * a provider, windowSubscription subscribes nothing.
 */
package elnovia.ui.events

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import elnovia.ElnoviaContext
import elnovia.windowManagement.api.Event
import elnovia.windowManagement.api.EventHandlerResult
import elnovia.windowManagement.extensions.WindowEvent

/**
 * The window-event handlers subscribed under one root, in subscription order.
 */
internal class WindowEvents {
  /**
   * Lambdas are matched by identity, so remove must receive the same instance that add received.
   */
  private val handlers = ArrayList<(Event<WindowEvent>) -> EventHandlerResult>()

  fun add(handler: (Event<WindowEvent>) -> EventHandlerResult) {
    handlers += handler
  }

  fun remove(handler: (Event<WindowEvent>) -> EventHandlerResult) {
    // minusAssign removes only the first matching element, so a handler added twice must be
    // removed twice.
    handlers -= handler
  }

  /** Hands [event] to the handlers until one handles it; returns whether one did. */
  fun dispatch(event: Event<WindowEvent>): Boolean =
    handlers.toList().any { it(event) == EventHandlerResult.Handled }
}

/** The window events of the enclosing root; null outside a root. */
internal val LocalWindowEvents = staticCompositionLocalOf<WindowEvents?> { null }

/**
 * Feeds [events] from this node: every wheel turn over it, seen before its children see it. A handled turn is
 * consumed, so it scrolls nothing else.
 */
internal fun Modifier.windowEventSource(events: WindowEvents): Modifier = pointerInput(events) {
  // The loop ends only when the pointer-input coroutine is cancelled. That happens when the node
  // leaves, or when events changes, because events is the pointerInput key.
  awaitPointerEventScope {
    while (true) {
      // The Initial pass lets this node see the scroll before its children do, so a Handled result
      // can stop them from scrolling.
      val pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
      // Because of &&, dispatch runs only for Scroll events; other pointer events never reach the
      // handlers.
      if (pointerEvent.type == PointerEventType.Scroll && events.dispatch(Event(WindowEvent.MouseWheelTurned))) {
        pointerEvent.changes.forEach { it.consume() }
      }
    }
  }
}

/**
 * Subscribes [handler] to the window's events for as long as this composition lives.
 */
@Composable
fun ElnoviaContext.windowSubscription(handler: (Event<WindowEvent>) -> EventHandlerResult) {
  // With no root above, this returns without subscribing.
  val events = LocalWindowEvents.current ?: return
  // The wrapper always calls the latest handler, so recomposing with a new lambda changes
  // behaviour without subscribing again.
  val currentHandler by rememberUpdatedState(handler)
  DisposableEffect(events) {
    // Each run of the effect creates a fresh wrapper, and remove matches that wrapper's identity.
    val subscription: (Event<WindowEvent>) -> EventHandlerResult = { currentHandler(it) }
    events.add(subscription)
    // When events changes, this removes the old wrapper before the next effect adds a new one.
    onDispose { events.remove(subscription) }
  }
}
