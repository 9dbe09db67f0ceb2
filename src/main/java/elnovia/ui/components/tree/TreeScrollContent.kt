/*
 * Composable callback that places the tree inside a scroll container. It hands scrollCore the
 * scroll direction, the shared scroll state and the fade options. As content it supplies a
 * ScopedTreeContent built from the adjusted model, the height function and the focus-target scope.
 * Two models are held: fade options come from treeModel, while rendering uses adjustedTreeModel.
 */
package elnovia.ui.components.tree

import elnovia.ui.core.scrollCore

internal class TreeScrollContent(private val scrollDirection: elnovia.ui.core.ScrollDirection, private val scrollState: androidx.compose.runtime.MutableState<elnovia.ui.core.ScrollState>, private val treeModel: elnovia.ui.components.tree.TreeModel, private val adjustedTreeModel: elnovia.ui.components.tree.TreeModel, private val containerHeight: () -> androidx.compose.ui.unit.Dp, private val decorationBox: elnovia.ui.components.FocusTargetScope) : @androidx.compose.runtime.Composable (elnovia.ElnoviaContext) -> kotlin.Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(context: elnovia.ElnoviaContext) {
        // Opened on the passed context and closed on that same context once scrollCore returns.
        elnovia.impl.RTenterScope(context, 2222)
        val direction = scrollDirection
        val state = scrollState
        val fadeOptions = treeModel.options.fadeOptions
        // The closure is keyed by the model and height it captures
        context.scrollCore(direction, state = state, fadeOptions = fadeOptions, content = elnovia.impl.RTclosure(arrayOf(adjustedTreeModel, containerHeight)) { ScopedTreeContent(decorationBox, adjustedTreeModel, containerHeight).invoke(this) })
        elnovia.impl.RTexitScope(context)
    }
}
