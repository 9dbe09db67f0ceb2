/*
 * Sets up the root of the framework. It remembers one context and one WindowEvents object,
 * provides both as composition locals, and runs the content inside a full-size box that feeds
 * window events. rememberContext makes a new context, with new scope state, whenever the
 * composition locals at its call site change.
 */
package elnovia

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import elnovia.ui.events.WindowEvents
import elnovia.ui.events.LocalWindowEvents
import elnovia.ui.events.windowEventSource

/**
 * A context with its own scope state.
 */
internal class ElnoviaContextImpl(override val compositionLocals: CompositionLocalMap) : ElnoviaContext {
  /**
   * Made with the context, so each context has its own state and a replaced context does not keep
   * the old state.
   */
  override val elnoviaState: ElnoviaState = ElnoviaState()
}

/**
 * A context made here, with the composition locals in effect here; a new one when those locals change.
 */
@Composable
internal fun rememberContext(): ElnoviaContext {
  val locals = currentComposer.currentCompositionLocalMap
  // Keyed only on the locals, so the context lives as long as they stay the same.
  return remember(locals) { ElnoviaContextImpl(locals) }
}

/**
 * The context of the nearest enclosing [ElnoviaRoot] or boundary, for code that gets no context as a receiver.
 */
val LocalElnoviaContext: ProvidableCompositionLocal<ElnoviaContext> = staticCompositionLocalOf { ElnoviaContextImpl(CompositionLocalMap.Empty) }

/**
 * The framework root: creates the root context, runs [content] in it and feeds the window events that
 * windowSubscription hands out. It fills the space it gets, so it sees the wheel turning anywhere in a window.
 * The theme comes from `LocalTheme`, whose default is the default theme.
 */
@Composable
fun ElnoviaRoot(content: @Composable ElnoviaContext.() -> Unit) {
  // Made here, so it holds the locals in effect at the root, before the providers below add
  // theirs.
  val context = rememberContext()
  // Created once per root, with no keys, and kept across recompositions.
  val windowEvents = remember { WindowEvents() }
  // Both are provided before the box, so all content, and code that reads LocalElnoviaContext,
  // sees this root's context and events.
  CompositionLocalProvider(LocalElnoviaContext provides context, LocalWindowEvents provides windowEvents) {
    // The box fills the space it is given and passes window events to windowEvents.
    Box(Modifier.fillMaxSize().windowEventSource(windowEvents)) {
      // The content runs with the root context as receiver. That is the same context the local
      // provides.
      context.content()
    }
  }
}
