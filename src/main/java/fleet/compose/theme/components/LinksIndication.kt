package fleet.compose.theme.components

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import elnovia.ElnoviaContext

/**
 * Affordance for texts that are interactable, but should not respect the theme's interaction
 * indication.
 */
private object LinksIndication : Indication {
  private object LinksIndicationInstance : IndicationInstance {
    override fun ContentDrawScope.drawIndication() {
      // Draws only the content with no overlay, so pressed, hovered or focused states show no
      // indication.
      drawContent()
    }
  }

  /**
   * Every interaction source gets the same shared instance, which keeps no per-source state.
   */
  @Composable override fun ElnoviaContext.rememberUpdatedInstance(
    interactionSource: InteractionSource,
  ): IndicationInstance = LinksIndicationInstance
}
