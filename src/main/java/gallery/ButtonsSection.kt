/*
 * Builds a gallery section that exercises the button, toggle, menu, checkbox, radio and switch
 * components. Every click handler writes one remembered status string, shown under the title, so
 * the last interaction is visible. Separate remembered flags hold the toggle, tile and checkbox
 * state and are passed back into the components. Switch colours are not drawn as switches: they
 * are sampled for each checked and interaction state and shown as swatches.
 */
package gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fleet.compose.theme.InteractionState
import fleet.compose.theme.LocalContentColor
import fleet.compose.theme.ThemeKey
import fleet.compose.theme.ai.aiButtonStyle
import fleet.compose.theme.ai.aiLargeSquareButtonStyle
import fleet.compose.theme.components.*
import fleet.compose.theme.components.button.DangerousComposeButton
import fleet.compose.theme.components.button.LargeDangerousComposeButton
import fleet.compose.theme.components.button.LargeSecondaryComposeButton
import fleet.compose.theme.components.button.PrimaryButtons
import fleet.compose.theme.components.button.PrimaryHeaderToggleButtons
import fleet.compose.theme.components.button.SecondaryComposeButton
import fleet.compose.theme.components.button.SmallDangerousComposeButton
import fleet.compose.theme.components.button.SmallSecondaryComposeButton
import fleet.compose.theme.components.button.TileButton
import fleet.compose.theme.components.checkbox.Checkbox
import fleet.compose.theme.components.checkbox.CheckboxState
import fleet.compose.theme.components.checkbox.TriStateCheckbox
import fleet.compose.theme.keys.ThemeKeys
import elnovia.ElnoviaContext

/**
 * Icon key for the icon-only buttons and the buttons with an icon beside the text; the theme looks
 * it up by its string id.
 */
private val closeIcon = ThemeKey<String>("icons.close")

/**
 * Every button kind and size, toggles, menu and split buttons, compose-style and tile
 * buttons, checkboxes, a radio group and the switch colors, each writing a status line.
 */
@Composable
fun ElnoviaContext.ButtonsSection() {
  // Compose-style button content is a RowScope lambda, which hides outer receivers.
  val ctx = this
  // Starts as "nothing yet". Each handler overwrites it, and because it is Compose state, the
  // status text recomposes with the latest message.
  var status by remember { mutableStateOf("nothing yet") }
  Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
    UiText("Buttons", style = fleet.compose.theme.keys.TextStyleKeys.defaultSemiBold)
    UiText("status: $status")

    // Text buttons, every size, with icon, hint, disabled and loading.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      Button(text = "Button") { status = "clicked: Button" }
      PrimaryButton(text = "Primary", iconKey = ThemeKeys.checkmarkIcon) { status = "clicked: Primary" }
      SmallButton(text = "Small") { status = "clicked: Small" }
      LargeButton(text = "Large", hintText = "⌘L") { status = "clicked: Large" }
      SmallPrimaryButton(text = "Small primary") { status = "clicked: Small primary" }
      // IconSide.Right puts the close icon after the label.
      LargePrimaryButton(text = "Large primary", iconKey = closeIcon, iconSide = IconSide.Right) { status = "clicked: Large primary" }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      AcceptButton(text = "Accept") { status = "clicked: Accept" }
      SmallAcceptButton(text = "Small accept") { status = "clicked: Small accept" }
      LargeAcceptButton(text = "Large accept") { status = "clicked: Large accept" }
      WarningButton(text = "Warning") { status = "clicked: Warning" }
      SmallWarningButton(text = "Small warning") { status = "clicked: Small warning" }
      LargeWarningButton(text = "Large warning") { status = "clicked: Large warning" }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      DangerousButton(text = "Dangerous") { status = "clicked: Dangerous" }
      SmallDangerousButton(text = "Small dangerous") { status = "clicked: Small dangerous" }
      LargeDangerousButton(text = "Large dangerous") { status = "clicked: Large dangerous" }
      // Disabled and loading buttons still get handlers whose messages say "must not happen", so a
      // handler that fires anyway shows up in the status text.
      Button(text = "Disabled", enabled = false) { status = "clicked: Disabled (must not happen)" }
      PrimaryButton(text = "Save", isLoading = true, loadingText = "Saving…") { status = "clicked: Loading (must not happen)" }
    }

    // Ghost buttons.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      GhostButton(iconKey = closeIcon) { status = "clicked: Ghost" }
      GhostButton(text = "Ghost text") { status = "clicked: Ghost text" }
      DimmedGhostButton(iconKey = closeIcon) { status = "clicked: Dimmed ghost" }
      LargeGhostButton(iconKey = closeIcon) { status = "clicked: Large ghost" }
      SmallGhostButton(iconKey = closeIcon) { status = "clicked: Small ghost" }
      TinyGhostButton(iconKey = closeIcon) { status = "clicked: Tiny ghost" }
      // A round ghost button with a fixed 24 dp diameter, 0.6 alpha, and the plain ghost style
      // passed explicitly.
      RoundGhostButton(iconKey = closeIcon, alpha = 0.6f, diameter = 24.dp, style = ghostButtonStyle()) { status = "clicked: Round ghost" }
    }

    // Toggles keep their selected state here and pass it back in.
    var toggled by remember { mutableStateOf(false) }
    // Starts true, so the ghost toggles first appear selected.
    var ghostToggled by remember { mutableStateOf(true) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // The text and icon toggles share toggled, so clicking either one flips both. The flag flips
      // before the status is written, so the message shows the new value, for example "toggled:
      // Toggle = true" after the first click.
      ToggleButton(text = "Toggle", selected = toggled) { toggled = !toggled; status = "toggled: Toggle = $toggled" }
      ToggleButton(iconKey = ThemeKeys.checkmarkIcon, selected = toggled) { toggled = !toggled; status = "toggled: Icon toggle = $toggled" }
      // The three ghost toggles share ghostToggled in the same way, so all three switch together.
      GhostToggleButton(selected = ghostToggled, iconKey = closeIcon) { ghostToggled = !ghostToggled; status = "toggled: Ghost = $ghostToggled" }
      SmallGhostToggleButton(iconKey = closeIcon, selected = ghostToggled) { ghostToggled = !ghostToggled; status = "toggled: Small ghost = $ghostToggled" }
      LargeGhostToggleButton(iconKey = closeIcon, selected = ghostToggled) { ghostToggled = !ghostToggled; status = "toggled: Large ghost = $ghostToggled" }
    }

    // Menu and split buttons.
    val items = listOf("Alpha", "Beta", "Gamma").map { name -> MenuItem(name) { status = "chosen: $name" } }
    // The same three MenuItems, rebuilt on each recomposition, feed every menu. Each one captures
    // its own name, so choosing Beta writes "chosen: Beta".
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      MenuButton(text = "Menu", menuActions = items)
      // Split buttons have a main click handler that is separate from the actions of the menu
      // items.
      SplitButton(text = "Split", menuActions = items) { status = "clicked: Split" }
      SplitButton(text = "Primary split", menuActions = items, style = PrimarySplitButtonStyle()) { status = "clicked: Primary split" }
      SplitButton(text = "Disabled split", enabled = false, menuActions = items) { status = "clicked: Disabled split (must not happen)" }
    }

    // Other styles and colors.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // A plain Button is reskinned only by passing a different style object: pill, AI, AI large
      // square or popup.
      Button(text = "Pill", style = pillButtonStyle()) { status = "clicked: Pill" }
      Button(text = "AI", style = aiButtonStyle()) { status = "clicked: AI" }
      Button(iconKey = closeIcon, style = aiLargeSquareButtonStyle()) { status = "clicked: AI square" }
      Button(text = "Popup style", style = popupButtonStyle()) { status = "clicked: Popup style" }
    }

    // Compose-style and tile buttons.
    var tileOn by remember { mutableStateOf(false) }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      // The content lambdas call UiText through ctx and colour it with LocalContentColor.current,
      // so each label takes the content colour in effect inside its button.
      SecondaryComposeButton(onClick = { status = "clicked: Secondary compose" }) { ctx.UiText("Secondary", color = LocalContentColor.current) }
      SmallSecondaryComposeButton(onClick = { status = "clicked: Small secondary compose" }) { ctx.UiText("Small", color = LocalContentColor.current) }
      LargeSecondaryComposeButton(onClick = { status = "clicked: Large secondary compose" }) { ctx.UiText("Large", color = LocalContentColor.current) }
      DangerousComposeButton(onClick = { status = "clicked: Dangerous compose" }) { ctx.UiText("Dangerous", color = LocalContentColor.current) }
      SmallDangerousComposeButton(onClick = { status = "clicked: Small dangerous compose" }) { ctx.UiText("Small", color = LocalContentColor.current) }
      LargeDangerousComposeButton(onClick = { status = "clicked: Large dangerous compose" }) { ctx.UiText("Large", color = LocalContentColor.current) }
      // The secondary compose button takes PrimaryButtons' colours, which shows that colours can
      // be chosen apart from the button kind.
      SecondaryComposeButton(onClick = { status = "clicked: Primary colors" }, buttonColors = with(PrimaryButtons) { buttonColors() }) { ctx.UiText("Primary colors", color = LocalContentColor.current) }
      SecondaryComposeButton(onClick = { status = "clicked: Disabled compose (must not happen)" }, enabled = false) { ctx.UiText("Disabled", color = LocalContentColor.current) }
      // The tile's colours come from PrimaryHeaderToggleButtons.buttonColors(tileOn), so both its
      // colours and its label follow tileOn; the flag flips before the status is written.
      TileButton(onClick = { tileOn = !tileOn; status = "tile: on = $tileOn" }, buttonColors = with(PrimaryHeaderToggleButtons) { buttonColors(tileOn) }) {
        ctx.UiText(if (tileOn) "Tile on" else "Tile off", color = LocalContentColor.current)
      }
    }

    // Checkboxes and a radio group.
    var checked by remember { mutableStateOf(false) }
    // The three-state checkbox starts Partial; each click replaces it with triState.toggle() and
    // reports the result.
    var triState by remember { mutableStateOf(CheckboxState.Partial) }
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
      // The two-state checkbox takes its new value from the callback. The disabled one is given a
      // constant true, so its callback cannot change what it shows.
      Checkbox(checked = checked, onCheckedChange = { checked = it; status = "checkbox: $it" }, label = "Two-state")
      TriStateCheckbox(state = triState, onClick = { triState = triState.toggle(); status = "tri-state: $triState" }, label = "Three-state")
      Checkbox(checked = true, onCheckedChange = { status = "checkbox: disabled (must not happen)" }, label = "Disabled", enabled = false)
      // The first radio group is given "One" as its selection. The second passes none and is laid
      // out horizontally with 8 dp between options.
      RadioGroup(options = listOf("One", "Two", "Three"), selectedOption = "One") { status = "radio: $it" }
      RadioGroup(options = listOf("Left", "Right"), userStyle = RadioGroupStyle(isVertical = false, spacing = 8.dp)) { status = "radio: $it" }
    }

    // The switch colors for each checked and interaction state.
    val switchColors = with(SwitchDefaults) { colors() }
    // Two checked values times two interaction states give four columns: off/enabled,
    // off/disabled, on/enabled and on/disabled.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
      for (switchChecked in listOf(false, true)) {
        for (state in listOf(InteractionState.Idle(), InteractionState.Disabled)) {
          // Any state other than Disabled is labelled enabled, so checked true with Idle() gives
          // "on/enabled".
          val label = "${if (switchChecked) "on" else "off"}/${if (state == InteractionState.Disabled) "disabled" else "enabled"}"
          Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Row {
              // Each column shows the thumb, track and content colours for its pair, from left to
              // right.
              with(switchColors) {
                Swatch(thumbColor(switchChecked, state))
                Swatch(trackColor(switchChecked, state))
                Swatch(contentColor(switchChecked, state))
              }
            }
            UiText(label)
          }
        }
      }
    }
  }
}

/** One color as a small bordered square. */
@Composable
private fun Swatch(color: Color) {
  // A 16 dp square filled with the colour; the gray 1 dp border is drawn after the fill, so it
  // sits on top of the colour's edge.
  Box(Modifier.size(16.dp).background(color).border(1.dp, Color.Gray))
}
