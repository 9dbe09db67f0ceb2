package fleet.compose.theme.components

/**
 * A no-argument predicate that returns false on every call.
 */
internal object SplitButtonAlwaysFalse : () -> Boolean {
  override fun invoke(): Boolean = false
}
