package fleet.compose.theme.components

import androidx.compose.foundation.layout.BoxScope

import elnovia.ElnoviaContext

/**
 * Box content lambda that passes the button's resolved colors on to the content builder.
 */
internal class ButtonBoxContent(private val contentBuilder: (ElnoviaContext, Colors) -> Unit, private val colors: Colors) : (BoxScope) -> Unit {
  override fun invoke(box: BoxScope) {
    // The box scope also serves as the Elnovia context for the content.
    contentBuilder((box as ElnoviaContext), colors)
  }
}
