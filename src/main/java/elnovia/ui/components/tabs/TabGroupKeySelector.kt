/*
 * Update function that replaces any previous active key with its tab's key.
 */
package elnovia.ui.components.tabs

import kotlin.jvm.internal.Lambda

internal class TabGroupKeySelector(private val tab: Tab) :
		Lambda<Any?>(1),
		Function1<Any?, Any?> {
	override fun invoke(it: Any?) = tab.key
}
