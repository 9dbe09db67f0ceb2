/*
 * Defines reactive value cells and the helpers that read, write and remember them.
 * SnapshotStateCell keeps its value in Compose snapshot state, so reads register with the current
 * reader, and update writes straight to that state. ElnoviaContext.state remembers such a cell for
 * its place in the composition.
 */
package elnovia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot

/**
 * A value that can be read reactively: a read during composition, measure or drawing makes that phase run again
 * when the value changes.
 */
interface Cell<out T> {
  /**
   * A reactive read: the caller is tracked and runs again when the value changes.
   */
  fun read(): T
}

/**
 * A mutable cell. [update] applies at once, so a read right after it sees the new value.
 */
interface StateCell<T> : Cell<T> {
  /**
   * Same reactive read as Cell, restated so StateCell declares both halves of its contract.
   */
  override fun read(): T

  /** Replaces the value with [f] applied to the current one. */
  fun update(f: (T) -> T)
}

/**
 * A cell backed by Compose snapshot state.
 */
private class SnapshotStateCell<T>(initial: T) : StateCell<T> {
  /**
   * Snapshot state is what lets reads be tracked and writes take effect at once.
   */
  private val state = mutableStateOf(initial)

  /**
   * Reading state.value is what registers the dependency.
   */
  override fun read(): T = state.value

  override fun update(f: (T) -> T) {
    // The current value is read without observation, so calling update while composing does not
    // subscribe the caller. The write then notifies every earlier reader.
    state.value = f(Snapshot.withoutReadObservation { state.value })
  }
}

/**
 * Reads the value without registering a dependency, so a change does not rerun the reader.
 */
fun <T> StateCell<T>.readNonReactive(): T = Snapshot.withoutReadObservation { read() }

/**
 * Replaces the value.
 */
fun <T> StateCell<T>.set(value: T) {
  // Ignores the current value, so setting is an update whose function returns value.
  update { value }
}

/**
 * A cell remembered for the composition: [init] runs once, and later calls do not reset it.
 */
@Composable
fun <T> ElnoviaContext.state(init: () -> T): StateCell<T> = androidx.compose.runtime.remember { SnapshotStateCell(init()) }

/**
 * Compose's remember: [calculation] runs once and its result is kept across recompositions.
 */
@Composable
fun <T> ElnoviaContext.remember(calculation: () -> T): T = androidx.compose.runtime.remember(calculation)
