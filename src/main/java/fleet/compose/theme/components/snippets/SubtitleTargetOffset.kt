package fleet.compose.theme.components.snippets

// Old subtitle leaves by a full height upwards.
internal object SubtitleTargetOffset : (Int) -> Int {
  /**
   * The height is negated: a 20 px row ends at offset -20, fully above its slot.
   */
  override fun invoke(it: Int): Int = -it
}
