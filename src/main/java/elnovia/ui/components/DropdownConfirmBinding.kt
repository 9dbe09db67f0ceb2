/*
 * Binds the Confirm shortcut to toggling popup visibility. The shortcut is set on the builder
 * first, because the Presenter returned by callback is the final result.
 */
package elnovia.ui.components

import elnovia.StateCell
import elnovia.model.ActionBuilder
import elnovia.model.CommonTrigger
import elnovia.model.Presenter

internal class ConfirmBinding(private val isPopupVisible: StateCell<Boolean>) : (ActionBuilder) -> Presenter {
    override fun invoke(builder: ActionBuilder): Presenter {
        builder.shortcut(CommonTrigger.Confirm)
        return builder.callback(TogglePopup(isPopupVisible))
    }
}
