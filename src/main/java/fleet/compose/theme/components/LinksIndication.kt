package fleet.compose.theme.components

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DrawModifierNode

/**
 * Affordance for texts that are interactable, but should not respect the theme's interaction
 * indication.
 */
private object LinksIndication : IndicationNodeFactory {
  private class LinksIndicationNode : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
      // Draws only the content with no overlay, so pressed, hovered or focused states show no
      // indication.
      drawContent()
    }
  }

  /**
   * Every interaction source gets a node that keeps no per-source state.
   */
  override fun create(interactionSource: InteractionSource): DelegatableNode = LinksIndicationNode()

  override fun equals(other: Any?): Boolean = other === this

  override fun hashCode(): Int = System.identityHashCode(this)
}
