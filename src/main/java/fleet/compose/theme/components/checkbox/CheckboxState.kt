package fleet.compose.theme.components.checkbox

import kotlinx.serialization.Serializable

@Serializable
enum class CheckboxState {

  /**
   * The checkbox is in the checked state.
   */
  Checked,

  /**
   * The checkbox is in the unchecked state.
   */
  Unchecked,

  /**
   * The checkbox is in the partially checked state.
   * This will not be toggled to.
   */
  Partial;

  /**
   * Partial goes to Checked, and toggle never returns Partial.
   */
  fun toggle(): CheckboxState =
    when (this) {
      Checked -> Unchecked
      Unchecked, Partial -> Checked
    }
}
