/*
 * Defines events that carry a payload, the result a handler returns, and a check that narrows an
 * event to one payload type through the KClass of an EventKey.
 */
package elnovia.windowManagement.api

import kotlin.reflect.KClass

/**
 * An event carrying [payload].
 */
class Event<out T>(val payload: T)

/**
 * What a handler did with an event: Unhandled lets it go on to the other handlers.
 */
enum class EventHandlerResult {
  Handled,
  Unhandled,
}

/**
 * Identifies the payload type [S], so [letIfIs] can pick events carrying one.
 */
abstract class EventKey<S : Any>(internal val type: KClass<S>)

/**
 * Runs [block] only when the payload is of the type [key] names.
 */
@Suppress("UNCHECKED_CAST")
fun <T, S : Any> Event<T>.letIfIs(key: EventKey<S>, block: (Event<S>) -> Unit) {
  /**
   * isInstance is false for a null payload, so block never runs in that case.
   */
  if (key.type.isInstance(payload)) block(this as Event<S>)
}
