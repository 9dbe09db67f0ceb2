/*
 * Picks one of two DefaultCheckboxStateColors sets from the CheckboxState and asks that set for
 * the color under the given InteractionState. CheckboxDefaults.colors() builds instances from
 * theme keys. Equality and hashing depend only on the two sets, so instances built from equal sets
 * compare equal.
 */
package fleet.compose.theme.components.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import fleet.compose.theme.InteractionState

import elnovia.ElnoviaContext

/**
 * Holds one color set for the checked look and one for the unchecked look; both are private vals
 * read by every method below.
 */
internal class DefaultCheckboxColors(
  private val checkedStateColors: DefaultCheckboxStateColors,
  private val uncheckedStateColors: DefaultCheckboxStateColors,
) : CheckboxColors {

  @Composable
  override fun ElnoviaContext.borderColor(
    checkboxState: CheckboxState,
    interactionState: InteractionState,
  ): Color =
    when (checkboxState) {
      CheckboxState.Checked -> checkedStateColors.borderColor(interactionState)
      // Partial takes the checked set here and in every method below, so a partially checked box
      // matches Checked for border, box, icon, content and focus ring.
      CheckboxState.Partial -> checkedStateColors.borderColor(interactionState) // TODO: Do we support this in unchecked?
      CheckboxState.Unchecked -> uncheckedStateColors.borderColor(interactionState)
    }

  @Composable
  override fun ElnoviaContext.boxColor(
    checkboxState: CheckboxState,
    interactionState: InteractionState,
  ): Color =
    when (checkboxState) {
      CheckboxState.Checked -> checkedStateColors.boxColor(interactionState)
      CheckboxState.Partial -> checkedStateColors.boxColor(interactionState) // TODO: Do we support this in unchecked?
      CheckboxState.Unchecked -> uncheckedStateColors.boxColor(interactionState)
    }

  @Composable
  override fun ElnoviaContext.iconColor(
    checkboxState: CheckboxState,
    interactionState: InteractionState,
  ): Color =
    when (checkboxState) {
      CheckboxState.Checked -> checkedStateColors.iconColor(interactionState)
      CheckboxState.Partial -> checkedStateColors.iconColor(interactionState) // TODO: Do we support this in unchecked?
      CheckboxState.Unchecked -> uncheckedStateColors.iconColor(interactionState)
    }

  @Composable
  override fun ElnoviaContext.contentColor(
    checkboxState: CheckboxState,
    interactionState: InteractionState,
  ): Color =
    when (checkboxState) {
      CheckboxState.Checked -> checkedStateColors.contentColor(interactionState)
      CheckboxState.Partial -> checkedStateColors.contentColor(interactionState) // TODO: Do we support this in unchecked?
      CheckboxState.Unchecked -> uncheckedStateColors.contentColor(interactionState)
    }

  /**
   * The focus ring depends on the checkbox state alone, so no InteractionState is passed to the
   * chosen set.
   */
  @Composable
  override fun ElnoviaContext.focusRingColor(
    checkboxState: CheckboxState,
  ): Color =
    when (checkboxState) {
      CheckboxState.Checked -> checkedStateColors.focusRingColor()
      CheckboxState.Partial -> checkedStateColors.focusRingColor() // TODO: Do we support this in unchecked?
      CheckboxState.Unchecked -> uncheckedStateColors.focusRingColor()
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DefaultCheckboxColors) return false

    if (checkedStateColors != other.checkedStateColors) return false
    if (uncheckedStateColors != other.uncheckedStateColors) return false

    return true
  }

  /**
   * Uses the same two fields as equals, so equal instances hash alike; for example, set hashes 1
   * and 2 give 31 * 1 + 2 = 33.
   */
  override fun hashCode(): Int {
    var result = checkedStateColors.hashCode()
    result = 31 * result + uncheckedStateColors.hashCode()
    return result
  }
}
