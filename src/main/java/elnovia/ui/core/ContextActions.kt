/*
 * Runs actions from key events and from pointer handlers. `ContextActionsNode` holds a list of
 * actions and maps key presses to triggers through `keyTrigger`. Overriding nodes handle a key
 * during the preview pass, which runs from the root inwards. Plain nodes handle it during the
 * normal pass, from the focused element outwards. `NodeActionPath` gathers the action sets from a
 * start node and all its ancestors that share `ActionsTraverseKey`. `ActionContextCollector` is
 * pointed at its node by `CollectorNode` on attach and released on detach, so handlers running
 * outside composition can build a context from that node.
 */
package elnovia.ui.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyInputModifierNode
import androidx.compose.ui.input.key.isAltPressed
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.traverseAncestors
import elnovia.model.Action
import elnovia.model.ActionContext
import elnovia.model.ActionPath
import elnovia.model.ActionSet
import elnovia.model.CommonTrigger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * What started an action.
 */
enum class Initiator {
  /**
   * The only initiator defined here. Pointer clicks pass it to `HandlerScope`.
   */
  MouseEvent,
}

/**
 * Registers [actions] on this node. A key event on the focused element inside it runs the enabled actions bound to
 * the event's trigger, from the focused element outwards; an action returning STOP ends the search.
 */
fun Modifier.contextActions(vararg actions: Action): Modifier = this then ContextActionsElement(actions.toList(), overriding = false)

/**
 * Like [contextActions], but these actions take precedence for their triggers: they run before the plain actions
 * of every node on the path, the outermost overriding node first.
 */
fun Modifier.overrideContextActions(vararg actions: Action): Modifier = this then ContextActionsElement(actions.toList(), overriding = true)

/**
 * Attaches [collector] to this node, so the action contexts it makes dispatch from here outwards.
 */
fun Modifier.actionContextCollector(collector: ActionContextCollector): Modifier = this then CollectorElement(collector)

/**
 * Makes action contexts for the node it is attached to with [actionContextCollector]; used from pointer handlers,
 * which run outside composition.
 */
class ActionContextCollector {
  // Written by `CollectorNode` on attach and cleared on detach. While it is null,
  // `actionContext()` has a null path.
  internal var node: DelegatableNode? = null

  /** A fresh context whose triggers are dispatched from the attached node outwards. */
  internal fun actionContext(): ActionContext = ActionContext(node?.let(::NodeActionPath))

  /** Runs [action] with the context collected at the node, unless it is disabled. */
  fun perform(action: Action) {
    // A disabled action is skipped silently, with no context built.
    if (!action.presentation.isEnabled) return
    val context = actionContext()
    // With no node there is no path, so the action runs in `DetachedScope`. Its `SupervisorJob`
    // keeps one failed action from cancelling later ones.
    action.execute(context.path?.coroutineScope ?: DetachedScope, context)
  }
}

/**
 * A fresh action context whose triggers are dispatched from [node] outwards.
 */
internal fun actionContextAt(node: DelegatableNode): ActionContext = ActionContext(NodeActionPath(node))

/**
 * The default keymap: the trigger a key press stands for, or null.
 */
internal fun keyTrigger(event: KeyEvent): CommonTrigger? {
  // Only key-down events without Ctrl, Alt or Meta map to triggers, so chords fall through. Shift
  // is not checked, so Shift+Enter still means Confirm.
  if (event.type != KeyEventType.KeyDown || event.isCtrlPressed || event.isAltPressed || event.isMetaPressed) return null
  // For example, `NumPadEnter` also means Confirm. Any key not listed gives null and is left
  // unconsumed.
  return when (event.key) {
    Key.Enter, Key.NumPadEnter -> CommonTrigger.Confirm
    Key.Spacebar -> CommonTrigger.Select
    Key.Escape -> CommonTrigger.Cancel
    Key.DirectionUp -> CommonTrigger.ArrowUp
    Key.DirectionDown -> CommonTrigger.ArrowDown
    else -> null
  }
}

/** Scope for actions performed where no node is attached. */
private val DetachedScope = CoroutineScope(SupervisorJob())

/** The traverse key every node holding actions shares. */
private object ActionsTraverseKey

/**
 * The path from [start] outwards: the actions of [start] itself, when it holds any, then those of its ancestors.
 */
private class NodeActionPath(private val start: DelegatableNode) : ActionPath {
  /**
   * The start node's set comes first, then its ancestors from nearest to root. This is the outward
   * order the plain actions run in.
   */
  override fun actionSets(): List<ActionSet> {
    val sets = ArrayList<ActionSet>()
    // A path started from a collector node has no actions of its own, so only its ancestors count.
    if (start is ContextActionsNode) sets += start.actionSet()
    // A detached node cannot walk its ancestors. Its path is then just its own set, if it has one.
    if (start.node.isAttached) {
      // Returning true continues to the root. Only nodes with the shared traverse key are visited.
      start.traverseAncestors(ActionsTraverseKey) {
        if (it is ContextActionsNode) sets += it.actionSet()
        true
      }
    }
    return sets
  }

  /**
   * Falls back to `DetachedScope` once the node has left the tree, so actions can still launch.
   */
  override val coroutineScope: CoroutineScope
    get() = if (start.node.isAttached) start.node.coroutineScope else DetachedScope
}

/**
 * The node is reused across recompositions. `update` swaps the actions in place when the new
 * element is not equal to the old one.
 */
private class ContextActionsElement(val actions: List<Action>, val overriding: Boolean) : ModifierNodeElement<ContextActionsNode>() {
  override fun create() = ContextActionsNode(actions, overriding)

  override fun update(node: ContextActionsNode) {
    node.actions = actions
    node.overriding = overriding
  }

  /**
   * Equal elements skip `update`. Whether a rebuilt list counts as equal depends on `Action`
   * equality.
   */
  override fun equals(other: Any?) = other is ContextActionsElement && other.actions == actions && other.overriding == overriding

  override fun hashCode() = actions.hashCode() * 31 + overriding.hashCode()
}

/**
 * Holds one set of actions. Overriding sets handle keys on the way in (preview), plain ones on the way out, so the
 * order matches [ActionContext.dispatch].
 */
private class ContextActionsNode(var actions: List<Action>, var overriding: Boolean) :
  Modifier.Node(), KeyInputModifierNode, TraversableNode {
  /**
   * Every actions node returns the same key, which lets `traverseAncestors` find them all.
   */
  override val traverseKey: Any get() = ActionsTraverseKey

  /**
   * Built fresh on each call from the current actions and this node's scope.
   */
  fun actionSet() = ActionSet(actions, overriding, coroutineScope)

  /**
   * The preview pass runs before the focused element's own handlers and from the root inwards, so
   * overriding actions win. A true result consumes the event.
   */
  override fun onPreKeyEvent(event: KeyEvent): Boolean = overriding && handle(event)

  /**
   * Plain nodes act on the way back out. An event consumed earlier never reaches them.
   */
  override fun onKeyEvent(event: KeyEvent): Boolean = !overriding && handle(event)

  private fun handle(event: KeyEvent): Boolean {
    // Keys that map to no trigger return false and keep propagating.
    val trigger = keyTrigger(event) ?: return false
    // Starting the path at this node puts its own set first. Only actions whose triggers include
    // this trigger are matched, and the result says whether the event is consumed.
    val context = ActionContext(NodeActionPath(this))
    return context.runMatching(actionSet()) { trigger in it.triggers }
  }
}

/**
 * Compared by collector identity. Passing the same collector again leaves the node as it is.
 */
private class CollectorElement(val collector: ActionContextCollector) : ModifierNodeElement<CollectorNode>() {
  override fun create() = CollectorNode(collector)

  override fun update(node: CollectorNode) {
    // The old collector is released only if it still points at this node, so a collector that has
    // since moved to another node is left alone.
    if (node.collector.node === node) node.collector.node = null
    node.collector = collector
    // While detached, the node waits for `onAttach` to register itself instead.
    if (node.isAttached) collector.node = node
  }

  override fun equals(other: Any?) = other is CollectorElement && other.collector === collector

  /**
   * An identity hash, matching the identity equality above.
   */
  override fun hashCode() = System.identityHashCode(collector)
}

private class CollectorNode(var collector: ActionContextCollector) : Modifier.Node() {
  override fun onAttach() {
    // When one collector is attached at several places, the node attached last is the one it uses.
    collector.node = this
  }

  override fun onDetach() {
    // The identity check keeps a later attachment elsewhere from being cleared.
    if (collector.node === this) collector.node = null
  }
}
