/*
 * Builds a FocusTargetScope from this context and runs content inside it. The focus state lambda
 * is called each time the content reads focusState.
 */
@file:JvmName("FocusTargetScopeKt")

package elnovia.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

import elnovia.ElnoviaContext

@Composable
fun ElnoviaContext.FocusTargetScope(
    focusRequester: FocusRequester,
    focusState: () -> FocusState?,
    content: @Composable FocusTargetScope.() -> Unit
) = FocusTargetScopeImpl(
    elnoviaContext = this,
    getFocusState = focusState,
    focusRequester = focusRequester
).content()
