package fleet.compose.theme.components.snippets

// New content enters from a full height below.
internal object AnimatedChangeContentInitialOffset : (Int) -> Int {
  /**
   * Receives the content's full height; for 40 px, the start offset is 40.
   */
  override fun invoke(it: Int): Int = it
}
