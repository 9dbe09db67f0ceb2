package fleet.compose.theme.components.snippets

// New subtitle enters from a full height below.
internal object SubtitleInitialOffset : (Int) -> Int {
  /**
   * Receives the subtitle's full height; for a 20 px row, the start offset is 20.
   */
  override fun invoke(it: Int): Int = it
}
