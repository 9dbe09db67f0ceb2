/*
 * A value type that pairs a line limit with an optional ellipsis string, plus a shared one-line
 * preset; as a data class, two equal settings compare equal.
 */
package fleet.compose.theme.text

/**
 * How text breaks into lines: at most maxLines lines, and the text that does not fit is cut and
 * ends with ellipsis (or is just cut when ellipsis is null).
 */
data class NoriaParagraphStyle(
  val maxLines: Long,
  val ellipsis: String?,
) {
  companion object {
    /**
     * A single line that ends with an ellipsis when cut.
     */
    val oneLine: NoriaParagraphStyle = NoriaParagraphStyle(maxLines = 1, ellipsis = "\u2026")
  }
}
