package fleet.compose.theme.components.snippets

// Old content leaves by a full height upwards.
internal object AnimatedChangeContentTargetOffset : (Int) -> Int {
  /**
   * The height is negated: a 40 px item ends at offset -40, above its slot.
   */
  override fun invoke(it: Int): Int = -it
}
