package elnovia.ui.events

import androidx.compose.ui.unit.DpOffset
import elnovia.ClosureContext
import elnovia.model.ActionContext
import elnovia.ui.core.ActionContextCollector
import elnovia.ui.core.Initiator

/**
 * The receiver of UI event handlers: carries the action context of the node the event happened on, so a handler
 * can perform actions from there outwards.
 */
open class HandlerScope(val actionContext: ActionContext) : ClosureContext {
  /**
   * A scope whose action context is the one [collector] gathers at its node, for an event that [initiator] started.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(collector: ActionContextCollector, initiator: Initiator) : this(collector.actionContext())
}

/**
 * A pointer position during a drag, relative to the drag source, in Dp.
 */
class DragPosition(val sourceRelative: DpOffset)
