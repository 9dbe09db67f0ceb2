package androidx.compose.ui

import androidx.compose.runtime.Composable
import elnovia.ElnoviaContext
import elnovia.LocalElnoviaContext

/**
 * Like [composed], but the factory also receives the ElnoviaContext in effect where the modifier is used.
 */
fun Modifier.noriaComposed(factory: @Composable Modifier.(ElnoviaContext) -> Modifier): Modifier =
  composed { factory(LocalElnoviaContext.current) }
