/*
 * Tells whether the calling composable is composing for the first time. It keeps a remembered flag
 * that a SideEffect sets only after the composition is applied, so the first pass still reads it
 * unset.
 */
package fleet.compose.theme.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

import elnovia.ElnoviaContext

/**
 * True during the first composition of the calling scope, false in every later one.
 */
@Composable
fun ElnoviaContext.firstRender(): Boolean {
  val rendered = remember { BooleanArray(1) }
  val first = !rendered[0]
  SideEffect { rendered[0] = true }
  return first
}
