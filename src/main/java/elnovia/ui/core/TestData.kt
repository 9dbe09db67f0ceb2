package elnovia.ui.core

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.semantics

/**
 * A typed key under which a node exposes a value to tests, as a semantics property named after the key.
 */
class TestDataKey<T> internal constructor(val name: String) {
  /** The semantics property that holds the value; tests match nodes by it. */
  val semanticsKey: SemanticsPropertyKey<T> = SemanticsPropertyKey(name)
}

/**
 * A group of test-data keys whose names start with [prefix].
 */
open class TestDataKeys(private val prefix: String) {
  /** The key named [name] inside this group. */
  protected fun <T> key(name: String): TestDataKey<T> = TestDataKey("$prefix.$name")
}

/**
 * Exposes [value] under [key] for tests.
 */
fun <T> Modifier.testData(key: TestDataKey<T>, value: T): Modifier = semantics { set(key.semanticsKey, value) }

/**
 * Tags the subtree with [name], so tests can find it.
 */
fun Modifier.markTestSubtree(name: String): Modifier = testTag(name)

/**
 * A handle to a focusable node.
 */
interface FocusNode
