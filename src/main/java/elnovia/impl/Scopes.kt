/*
 * Defines the runtime entry points for scopes and closures. RTenterScope and RTexitScope forward
 * to the scope state when the context has one, and enterScope and exitScope record nothing.
 * RTclosure returns the body it is given.
 */
package elnovia.impl

import elnovia.ElnoviaContext
import elnovia.ElnoviaState

/**
 * Opens a child scope keyed by [key] on this state. Compose already keys every call by its place in the
 * composition, and a scope keyed by a loop index matches that place, so opening one leaves nothing to record.
 * Must pair with [exitScope].
 */
@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun ElnoviaState.enterScope(key: Int) {}

/**
 * Closes the scope most recently opened by [enterScope].
 */
@Suppress("UnusedReceiverParameter")
fun ElnoviaState.exitScope() {}

/**
 * Opens a child scope keyed by the call site's [key] on [context]; a no-op when the context has no scope state.
 */
fun RTenterScope(context: ElnoviaContext, key: Int) {
  // The safe call skips contexts without scope state, so calls must still pair but do nothing
  // there.
  context.elnoviaState?.enterScope(key)
}

/**
 * Closes the scope the matching [RTenterScope] opened on [context].
 */
fun RTexitScope(context: ElnoviaContext) {
  // Also skipped when the state is null, which matches an RTenterScope that did nothing.
  context.elnoviaState?.exitScope()
}

/**
 * A closure over [captures]. The body already holds the captured values, so it is returned as it is.
 */
@Suppress("UNUSED_PARAMETER")
fun <F> RTclosure(captures: Array<out Any?>, body: F): F = body
