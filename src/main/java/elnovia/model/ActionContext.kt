/*
 * Carries immutable key-value data for actions, along with the path of nodes whose actions a
 * dispatch walks. put builds a new context that shares the path, so older contexts are unchanged.
 * performAction picks actions by trigger or by id and hands the choice to dispatch. dispatch
 * orders the node's action sets and tries each set's actions in turn until one answers STOP.
 */
package elnovia.model

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope

/**
 * A data key identified by its name: keys with equal names are the same key, and when the key is put more than
 * once, the last value put wins.
 */
data class LastAppearedDataKey<T>(val name: String)

/**
 * Where an action context was made: gives the actions registered on that node and its enclosing nodes.
 */
internal interface ActionPath {
  /** The action sets from the innermost node outwards; read at dispatch time, so they are current. */
  fun actionSets(): List<ActionSet>

  /** The scope actions dispatched along this path run in. */
  val coroutineScope: CoroutineScope
}

/**
 * The actions one node registered. Overriding sets take precedence over the plain ones for their triggers.
 */
internal class ActionSet(val actions: List<Action>, val overriding: Boolean, val coroutineScope: CoroutineScope)

/**
 * An immutable bag of data for an action, together with the node path that triggers are dispatched along.
 * [put] returns a new context, so contexts can be extended in a chain.
 */
class ActionContext internal constructor(
  internal val path: ActionPath?,
  private val data: PersistentMap<LastAppearedDataKey<*>, Any?> = persistentMapOf(),
) {
  /** A copy of this context with [value] stored under [key]. */
  fun <T> put(key: LastAppearedDataKey<T>, value: T): ActionContext = ActionContext(path, data.put(key, value))

  /** The value last put under [key], or null when there is none. */
  @Suppress("UNCHECKED_CAST")
  operator fun <T> get(key: LastAppearedDataKey<T>): T? = data[key] as T?

  /**
   * Runs the enabled actions that [matches] selects along the path until one returns STOP: first the overriding
   * sets from the outermost node inwards, then the plain sets from the innermost node outwards (the order key
   * events take). Returns whether an action stopped the search.
   */
  internal fun dispatch(matches: (Action) -> Boolean): Boolean {
    // A context made without a path runs nothing and reports false.
    val sets = path?.actionSets() ?: return false
    // Sets come innermost first. Given A plain, B overriding, C plain, D overriding (outermost),
    // this gives D, B, A, C: overriding outermost-in, then plain innermost-out.
    val ordered = sets.filter { it.overriding }.asReversed() + sets.filter { !it.overriding }
    for (set in ordered) {
      // The first set whose action stops ends the whole dispatch. Later sets are never looked at.
      if (runMatching(set, matches)) return true
    }
    // Either nothing matched, or every matching action answered CONTINUE.
    return false
  }

  /** Runs the enabled actions of [set] that [matches] selects until one returns STOP. */
  internal fun runMatching(set: ActionSet, matches: (Action) -> Boolean): Boolean {
    for (action in set.actions) {
      // The && chain short-circuits: matches is never asked about a disabled action, and execute
      // runs only for a match. The action runs in its set's coroutine scope, with this context as
      // argument.
      if (action.presentation.isEnabled && matches(action) && action.execute(set.coroutineScope, this) == Propagate.STOP) {
        return true
      }
    }
    // False lets dispatch go on to the next set.
    return false
  }
}

/**
 * Dispatches [trigger] through the actions registered along this context's path.
 */
fun ActionContext.performAction(trigger: CommonTrigger) {
  // The Boolean from dispatch is dropped, so the caller cannot tell whether any action handled the
  // trigger.
  dispatch { trigger in it.triggers }
}

/**
 * Runs the action with [actionId] found along this context's path.
 */
fun ActionContext.performAction(actionId: ActionId) {
  // Ids compare by their string, so every action sharing the id is a candidate, in dispatch order,
  // until one stops.
  dispatch { it.id == actionId }
}
