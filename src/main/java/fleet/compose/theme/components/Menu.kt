/*
 * Renders a popup menu from MenuItem entries, each shown as a full-width ghost button whose click
 * runs the item's action and then closes the popup around it.
 */
package fleet.compose.theme.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import elnovia.ElnoviaContext
import elnovia.ui.components.LocalClosePopup
import elnovia.ui.events.HandlerScope

/**
 * One entry of a [Menu]: the text it shows and what runs when it is chosen.
 */
class MenuItem(
  val text: String,
  val enabled: Boolean = true,
  val onClick: HandlerScope.() -> Unit,
)

/**
 * The items as a column of ghost buttons as wide as the widest. Choosing one runs its action and
 * then closes the popup the menu is shown in.
 */
@Composable
fun ElnoviaContext.Menu(menuActions: List<MenuItem>) {
  /**
   * Read during composition because the click handler runs outside it; the handler calls the
   * captured function.
   */
  val closePopup = LocalClosePopup.current
  /**
   * A 24dp height with 2dp vertical padding leaves 20dp for the label, and CenterStart left-aligns
   * labels inside the stretched buttons.
   */
  val itemStyle = ghostButtonStyle().let {
    it.copy(
      decorations = it.decorations.copy(
        height = 24.dp,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 2.dp),
        alignment = Alignment.CenterStart,
      )
    )
  }
  /**
   * IntrinsicSize.Max sizes the column to the widest item, and fillMaxWidth then stretches every
   * button to that width.
   */
  Column(Modifier.width(IntrinsicSize.Max).padding(4.dp)) {
    menuActions.forEach { item ->
      Button(
        modifier = Modifier.fillMaxWidth(),
        text = item.text,
        style = itemStyle,
        enabled = item.enabled,
      ) {
        item.onClick(this)
        // closePopup runs after onClick, so the action runs while the popup is still open; if
        // onClick throws, the popup is not closed.
        closePopup()
      }
    }
  }
}
