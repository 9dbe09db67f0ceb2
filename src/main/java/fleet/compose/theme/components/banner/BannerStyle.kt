/*
 * Lists the five styles a banner can take, one constant each.
 */
package fleet.compose.theme.components.banner

enum class BannerStyle {
  PRIMARY,
  DANGEROUS,
  WARNING,
  POSITIVE,
  AI,
}
