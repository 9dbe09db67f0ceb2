/*
 * Draws a radio group: one themed ring-and-dot button per string option, laid out in a column or
 * row. RadioGroup keeps the current selection in a state cell seeded from selectedOption and
 * passes it to buildOptions. buildOptions gives each option its own scope and places gaps between
 * options. A click on an unselected button first stores that option in the cell, then reports it
 * through onSelectedChange.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import elnovia.ElnoviaContext
import elnovia.StateCell
import elnovia.impl.enterScope
import elnovia.impl.exitScope
import elnovia.state
import elnovia.ui.components.clickable
import elnovia.ui.core.boundary
import elnovia.ui.withModifier

@Composable
fun ElnoviaContext.RadioButton(
  selected: Boolean = false,
  caption: String,
  onSelect: () -> Unit,
) {
  /*todo move to theme*/
  val width = 14.dp
  val height = 14.dp
  // A 9dp corner radius is more than half of the 14dp box, so the clipped shape is a circle.
  val shape = RoundedCornerShape(9.dp)
  // Clicking a button that is already selected does nothing, so a selection can't be cleared by
  // clicking it again.
  clickable(
    onClick = {
      if (!selected) onSelect()
    }
  ) {
    Row {
      val outerRingModifier = Modifier
        .size(width, height)
        .clip(shape)
        .background(theme[ThemeKeys.checkboxOffBackgroundHovered])
      // Builds on the outer ring: the hovered-checkbox disc, then 2dp inset, a primary-background
      // disc, and another 2dp inset for the dot.
      val innerRingModifier = outerRingModifier
        .padding(horizontal = 2.dp, vertical = 2.dp)
        .clip(shape)
        .background(theme[ThemeKeys.backgroundPrimary])
        .padding(horizontal = 2.dp, vertical = 2.dp)
      // Only the selected state fills the inner area with the ring colour, which makes the dot.
      if (selected) {
        Spacer(
          innerRingModifier
            .clip(shape)
            .background(theme[ThemeKeys.checkboxOffBackgroundHovered])
            .size(width, height)
        )
      } else {
        Spacer(
          innerRingModifier.size(width, height)
        )
      }
      Spacer(Modifier.width(2.dp))
      UiText(caption)
    }
  }
}

fun defaultRadioGroupStyle(): RadioGroupStyle =
  RadioGroupStyle(true, 0.dp)

@Composable
fun ElnoviaContext.RadioGroup(
  options: List<String>,
  selectedOption: String? = null,
  userStyle: RadioGroupStyle? = null,
  onSelectedChange: (String) -> Unit
) {
  boundary {
    val selectedOptionState = state { selectedOption }
    val style = userStyle ?: defaultRadioGroupStyle()
    if (style.isVertical) {
      Column {
        buildOptions(options, selectedOptionState, onSelectedChange) {
          // A zero spacing adds no spacer at all.
          if (style.spacing == 0.dp) return@buildOptions
          Spacer(Modifier.height(style.spacing))
        }
      }
    } else {
      Row {
        buildOptions(options, selectedOptionState, onSelectedChange) {
          if (style.spacing == 0.dp) return@buildOptions
          Spacer(Modifier.width(style.spacing))
        }
      }
    }
  }
}

@Composable
private fun ElnoviaContext.buildOptions(
  options: List<String>,
  selectedOptionState: StateCell<String?>,
  onSelectedChange: (String) -> Unit,
  gapBuilder: @Composable ElnoviaContext.() -> Unit
) {
  options.forEachIndexed { index, option ->
    // each option gets its own scope keyed by its index
    elnoviaState?.enterScope(index)
    // Gaps go only before non-first options, so 3 options get 2 gaps.
    if (index != 0) gapBuilder()
    withModifier(Modifier.padding(vertical = 2.dp)) {
      // Selection is decided by string equality, so duplicate captions would show as selected
      // together.
      RadioButton(selectedOptionState.read() == option, caption = option) {
        selectedOptionState.update {
          option
        }
        onSelectedChange(option)
      }
    }
    // Must pair with enterScope above; both are skipped when elnoviaState is null.
    elnoviaState?.exitScope()
  }
}
