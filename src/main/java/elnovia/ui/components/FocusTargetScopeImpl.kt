/*
 * Implements FocusTargetScope by delegating every context member to the wrapped context.
 */
package elnovia.ui.components

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

import elnovia.ElnoviaContext

internal data class FocusTargetScopeImpl(
    val elnoviaContext: ElnoviaContext,
    val getFocusState: () -> FocusState?,
    override val focusRequester: FocusRequester
) : FocusTargetScope, ElnoviaContext by elnoviaContext {
    /**
     * Calls the getter on each read, so the state is never cached.
     */
    override val focusState: FocusState? get() = getFocusState()
}
