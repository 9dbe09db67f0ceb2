/*
 * Defines the context components compose in, and layout calls that give their content a receiver
 * which is at once the Compose layout scope and the enclosing context. Each of Row, Column and Box
 * calls Compose's own layout, then inside its content wraps the layout scope and the context into
 * one object that delegates to both. The wrapper keeps the context's scope state and its other
 * members, but reports the composition locals in effect inside the layout. It is remembered, so
 * the same wrapper is reused until the scope, the context or those locals change.
 */
package elnovia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The state of the scopes opened on a context (see `elnovia.impl.enterScope`).
 */
class ElnoviaState internal constructor()

/**
 * The context every component composes in. Its Row, Box and Column take Compose's parameters and give their
 * content a scope that is both the Compose layout scope and this context, so the content can be cast either way.
 */
interface ElnoviaContext : ClosureContext {
  /** The scope state of this context; null when the context opens no scopes. */
  val elnoviaState: ElnoviaState?

  /** The composition locals where this context was made, for code that reads them outside composition. */
  val compositionLocals: CompositionLocalMap

  /** Compose's Row, whose content scope is also this context. */
  @Composable
  fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable ElnoviaRowScope.() -> Unit,
  ) {
    // Captured before the call, because inside Compose's Row lambda this is the RowScope.
    val context = this
    androidx.compose.foundation.layout.Row(modifier, horizontalArrangement, verticalAlignment) {
      // Read inside the content lambda, so the locals are those in effect within the Row rather
      // than where Row was called.
      val locals = currentComposer.currentCompositionLocalMap
      // Keyed on all three inputs, so a new scope, context or set of locals builds a new wrapper.
      // The content then runs with that wrapper as receiver.
      remember(this, context, locals) { ElnoviaRowScopeImpl(this, context, locals) }.content()
    }
  }

  /** Compose's Column, whose content scope is also this context. */
  @Composable
  fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ElnoviaColumnScope.() -> Unit,
  ) {
    // The context must be taken here, outside the Column lambda, for the same reason as in Row.
    val context = this
    androidx.compose.foundation.layout.Column(modifier, verticalArrangement, horizontalAlignment) {
      val locals = currentComposer.currentCompositionLocalMap
      // Remembered on the same three keys as in Row.
      remember(this, context, locals) { ElnoviaColumnScopeImpl(this, context, locals) }.content()
    }
  }

  /** Compose's Box, whose content scope is also this context. */
  @Composable
  fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable ElnoviaBoxScope.() -> Unit,
  ) {
    // Taken outside the Box lambda, where this is still the context.
    val context = this
    androidx.compose.foundation.layout.Box(modifier, contentAlignment, propagateMinConstraints) {
      val locals = currentComposer.currentCompositionLocalMap
      // Same wrapper pattern as Row and Column. The content's receiver is both the BoxScope and
      // the context.
      remember(this, context, locals) { ElnoviaBoxScopeImpl(this, context, locals) }.content()
    }
  }

  /** Compose's Spacer. */
  @Composable
  fun Spacer(modifier: Modifier) {
    // Forwards to Compose's Spacer unchanged. The modifier must be given, since there is no
    // default.
    androidx.compose.foundation.layout.Spacer(modifier)
  }
}

/** A Row content scope that is also an [ElnoviaContext]. */
interface ElnoviaRowScope : RowScope, ElnoviaContext

/** A Column content scope that is also an [ElnoviaContext]. */
interface ElnoviaColumnScope : ColumnScope, ElnoviaContext

/** A Box content scope that is also an [ElnoviaContext]. */
interface ElnoviaBoxScope : BoxScope, ElnoviaContext

/**
 * The explicit compositionLocals override wins over the delegated one. The elnoviaState and the
 * layout calls still come from the wrapped context, so the wrapper shares its scope state.
 */
private class ElnoviaRowScopeImpl(
  scope: RowScope,
  context: ElnoviaContext,
  override val compositionLocals: CompositionLocalMap,
) : ElnoviaRowScope, RowScope by scope, ElnoviaContext by context

/**
 * Same delegation as the Row wrapper, with ColumnScope.
 */
private class ElnoviaColumnScopeImpl(
  scope: ColumnScope,
  context: ElnoviaContext,
  override val compositionLocals: CompositionLocalMap,
) : ElnoviaColumnScope, ColumnScope by scope, ElnoviaContext by context

/**
 * Same delegation as the Row wrapper, with BoxScope.
 */
private class ElnoviaBoxScopeImpl(
  scope: BoxScope,
  context: ElnoviaContext,
  override val compositionLocals: CompositionLocalMap,
) : ElnoviaBoxScope, BoxScope by scope, ElnoviaContext by context
