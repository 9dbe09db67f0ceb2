/*
 * Describes actions, the triggers that select them and the answer that controls how far a dispatch
 * goes, plus a builder for the common case. buildAction runs its builder once, straight away:
 * shortcut calls collect triggers, and the callback given at the end becomes the action's body.
 * The built action is enabled, runs that body with a fresh PerformScope each time and always
 * answers STOP, so nothing after it sees the trigger.
 */
package elnovia.model

import kotlinx.coroutines.CoroutineScope

/**
 * Names an action; ids are compared by their string, so two ids built from the same string are equal.
 */
data class ActionId(val id: String)

/**
 * How an action shows to the user. A disabled action is skipped when its trigger is dispatched, so the search
 * goes on to the next one.
 */
class ActionPresentation(val title: String, val isEnabled: Boolean = true)

/**
 * Named triggers an action can bind. The keyboard ones come from the default keymap (Enter, Space, Escape and the
 * arrow keys); the others are only performed from code, through an [ActionContext].
 */
enum class CommonTrigger {
  /**
   * Performed through ActionContext.performAction. An action matches when the trigger is in its
   * triggers set.
   */
  ArrowDown,
  ArrowUp,
  Cancel,
  Confirm,
  FollowHyperLink,
  QuickFixes,
  Select,
  SelectLine,
  SelectRectangle,
  SelectWord,
  SetCaretWithSelection,
  ShowContextMenu,
}

/**
 * What an action body returns: STOP ends the search for the trigger, CONTINUE lets it go on to the actions of
 * enclosing nodes.
 */
enum class Propagate {
  /**
   * Lets the dispatch go on to the next action in the same set, then on to the following sets.
   */
  CONTINUE,
  /**
   * Makes dispatch return true at once, so no later action runs.
   */
  STOP,
}

/**
 * An action bound to [triggers]. [execute] runs on the thread that dispatches the trigger, with the coroutine
 * scope of the node that registered the action, and says whether the trigger propagates further.
 */
class Action(
  val id: ActionId,
  val presentation: ActionPresentation,
  val triggers: Set<CommonTrigger>,
  val execute: CoroutineScope.(ActionContext) -> Propagate,
)

/**
 * Ends an action build; holds the body that [ActionBuilder.callback] was given.
 */
class Presenter internal constructor(internal val body: PerformScope.() -> Unit)

/**
 * The receiver of a [buildAction] callback.
 */
class PerformScope internal constructor()

/**
 * Collects the triggers of an action built by [buildAction].
 */
class ActionBuilder internal constructor() {
  /**
   * Keeps triggers in the order shortcut was called and drops repeats.
   */
  internal val triggers = LinkedHashSet<CommonTrigger>()

  /** Binds [trigger] to the action being built. */
  fun shortcut(trigger: CommonTrigger) {
    // Binding a trigger twice adds it only once.
    triggers += trigger
  }

  /** Gives the body of the action; it handles the trigger, so the trigger stops there. */
  fun callback(body: PerformScope.() -> Unit): Presenter = Presenter(body)
}

/**
 * Builds an enabled action titled [title]: [builder] binds its triggers with `shortcut` and ends with `callback`.
 */
fun buildAction(id: ActionId, title: String, builder: ActionBuilder.() -> Presenter): Action {
  // A new builder per call, so triggers never leak between actions.
  val actionBuilder = ActionBuilder()
  // The builder runs now, at build time, not when the action is performed.
  val presenter = actionBuilder.builder()
  // toSet copies the triggers, so the action's set is fixed once built. The presentation uses the
  // default isEnabled of true.
  return Action(id, ActionPresentation(title), actionBuilder.triggers.toSet()) {
    // A new PerformScope is made for every run.
    presenter.body(PerformScope())
    // Always STOP, so a built action ends the search whenever it runs.
    Propagate.STOP
  }
}

/**
 * Ids of actions that the application itself provides.
 */
enum class FleetActionIds(id: String) {
  /**
   * Each entry gives its string to the constructor, which wraps it once in an ActionId.
   */
  TerminalPasteFromClipboard("terminal/paste-from-clipboard");

  /**
   * Since ActionId compares by string, this equals any ActionId built from the same string.
   */
  val id: ActionId = ActionId(id)
}
