/*
 * Shows theme styling in three rows, all built from one 72dp box modifier and one 6dp rounded
 * shape, so shadows, fills, outlines and surfaces line up. The shadow row also reads a feature
 * flag from the local settings location and prints it with that file's path. The last row has
 * three surfaces that share one status string: one reports clicks, one flips selected, one takes
 * its new checked value from onCheckedChange. Each also recolours itself from its own remembered
 * flag.
 */
package gallery

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import fleet.common.settings.SettingsFileLocation
import fleet.common.settings.localSettingsFile
import fleet.common.settings.querySettingsInLocation
import fleet.compose.theme.PopupShadowSize
import fleet.compose.theme.Surface
import fleet.compose.theme.getDefaultPopupModifier
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.outline
import fleet.compose.theme.popupModifier
import fleet.compose.theme.theme
import fleet.compose.theme.themedShadow
import fleet.compose.theme.components.UiText
import fleet.compose.theme.ui.largeShadow
import fleet.compose.theme.ui.mediumShadow
import fleet.compose.theme.ui.shadow
import fleet.compose.theme.ui.shadowTestFeatureFlag
import fleet.compose.theme.ui.smallShadow
import elnovia.ElnoviaContext

/**
 * The three shadow sizes and a custom one, popup-styled and outlined boxes, and
 * surfaces that click, select and toggle, each writing the status line.
 */
@Composable
fun ElnoviaContext.ThemeSection() {
  // Written only by the three surfaces; every click replaces the previous text.
  var status by remember { mutableStateOf("nothing yet") }
  var selected by remember { mutableStateOf(false) }
  var checked by remember { mutableStateOf(false) }
  // Shared by shadow, background, outline and surfaces, so each shadow follows the corners of its
  // fill.
  val shape = RoundedCornerShape(6.dp)
  // Base modifier that each box below extends with then or a shadow call.
  val box = Modifier.size(72.dp)
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    UiText("Theme", style = TextStyleKeys.defaultSemiBold)
    UiText("status: $status")

    // Shadows; with ff.shadowTest in the local settings file their values come from there.
    val fill = theme[ThemeKeys.popupBackground]
    // Reads the flag from the Local settings location only. The line below prints its value and
    // the file's path, so the shadows can be checked against it.
    val flag = querySettingsInLocation(SettingsFileLocation.Local, shadowTestFeatureFlag)
    UiText("ff.shadowTest = $flag (local settings: ${localSettingsFile()})", color = theme[ThemeKeys.textSecondary])
    Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(40.dp)) {
      // The shadow comes before the background in the chain, so it is drawn beneath the fill.
      Box(box.smallShadow(shape).background(fill, shape), contentAlignment = Alignment.Center) { UiText("small") }
      Box(box.mediumShadow(shape).background(fill, shape), contentAlignment = Alignment.Center) { UiText("medium") }
      Box(box.largeShadow(shape).background(fill, shape), contentAlignment = Alignment.Center) { UiText("large") }
      // An explicit shadow with offset (6, 6), blur 12 and spread 8, where the other three use
      // preset sizes.
      Box(box.shadow(Shadow(Color(0x663574F0), Offset(6f, 6f), 12f), shape, spreadRadius = 8f).background(fill, shape), contentAlignment = Alignment.Center) {
        UiText("custom")
      }
    }

    // Popup styling and outline.
    Row(Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(40.dp)) {
      Box(box.then(getDefaultPopupModifier()), contentAlignment = Alignment.Center) { UiText("popup") }
      // Large shadow on the island background with borderKey null, next to the default popup look.
      Box(box.then(popupModifier(ThemeKeys.islandBackground, shadow = PopupShadowSize.Large, borderKey = null)),
          contentAlignment = Alignment.Center) { UiText("no border") }
      Box(box.then(themedShadow(shape)), contentAlignment = Alignment.Center) { UiText("themed") }
      // A 2dp outline in the primary button colour, following the shared shape.
      Box(box.outline(2.dp, theme[ThemeKeys.primaryButtonBackgroundDefault], shape), contentAlignment = Alignment.Center) {
        UiText("outlined")
      }
    }

    // Surfaces that click, select and toggle.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
      Surface(
        onClick = { status = "clicked: Surface" },
        shape = shape,
        color = theme[ThemeKeys.secondaryButtonBackgroundDefault],
        border = BorderStroke(1.dp, theme[ThemeKeys.secondaryButtonBorderDefault]),
      ) {
        Box(Modifier.padding(8.dp)) { UiText("Click me") }
      }
      // onClick flips selected before writing the status, so the text shows the new value:
      // clicking from false gives "selected: true".
      Surface(
        selected = selected,
        onClick = { selected = !selected; status = "selected: $selected" },
        shape = shape,
        color = theme[if (selected) ThemeKeys.listItemBackgroundSelected else ThemeKeys.listItemBackgroundHovered],
      ) {
        Box(Modifier.padding(8.dp)) { UiText(if (selected) "Selected" else "Select me") }
      }
      // The surface passes the new value in, and it is stored rather than toggled here. The first
      // click gives "toggled: true" and the "On" colour.
      Surface(
        checked = checked,
        onCheckedChange = { checked = it; status = "toggled: $it" },
        shape = shape,
        color = theme[if (checked) ThemeKeys.toggleButtonOnBackgroundDefault else ThemeKeys.toggleButtonOffBackgroundDefault],
      ) {
        Box(Modifier.padding(8.dp)) { UiText(if (checked) "On" else "Off") }
      }
    }
  }
}
