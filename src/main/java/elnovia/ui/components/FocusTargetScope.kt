/*
 * Extends the context with a focus requester and the current focus state, for content that handles
 * focus.
 */
package elnovia.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

import fleet.compose.foundation.focusOnPointerPress

import elnovia.ElnoviaContext

interface FocusTargetScope : ElnoviaContext {
    val focusState: FocusState?
    val focusRequester: FocusRequester
    /**
     * A pointer press requests focus through focusRequester.
     */
    fun Modifier.focusOnPointerPress(): Modifier = this.focusOnPointerPress(focusRequester) { focusState }
}
