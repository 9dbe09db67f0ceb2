/*
 * Holds a switch's fixed dimensions and builds its default SwitchColors. It reads theme keys
 * inside an ElnoviaContext and passes the colors to DefaultSwitchColors.
 */
package fleet.compose.theme.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext

object SwitchDefaults {
  /**
   * DpSize takes width first, so the switch is 24 dp wide and 12 dp tall.
   */
  internal val Size = DpSize(24.dp, 12.dp)
  internal val CircleOffset = 2.dp
  internal val ContentPadding = 6.dp

  @Composable
  fun ElnoviaContext.colors(): SwitchColors {
    val thumbColor = theme.get(ThemeKeys.secondaryButtonBackgroundDefault)
    val thumbDisabled = theme.get(ThemeKeys.secondaryButtonBackgroundDefault)

    val trackColor = theme.get(ThemeKeys.secondaryButtonBackgroundDefault)
    val trackDisabled = theme.get(ThemeKeys.secondaryButtonBackgroundDefault)

    // The checked slot reads the primary button key and the unchecked slot reads the secondary
    // one.
    val checkedContentDefault = theme.get(ThemeKeys.primaryButtonBackgroundDefault)
    val uncheckedContentDefault = theme.get(ThemeKeys.secondaryButtonBackgroundDefault)

    val contentColor = theme.get(ThemeKeys.textPrimary)

    // The arguments are positional, so their order must match DefaultSwitchColors' parameter
    // order.
    return DefaultSwitchColors(
      thumbColor,
      thumbDisabled,
      trackColor,
      trackDisabled,
      checkedContentDefault,
      uncheckedContentDefault,
      contentColor
    )
  }
}
