/*
 * Composable callback that draws the inner tree content for one model and height inside the
 * focus-target scope it captures.
 */
package elnovia.ui.components.tree

internal class ScopedTreeContent(private val scope: elnovia.ui.components.FocusTargetScope, private val adjustedTreeModel: elnovia.ui.components.tree.TreeModel, private val containerHeight: () -> androidx.compose.ui.unit.Dp) : @androidx.compose.runtime.Composable (elnovia.ElnoviaContext) -> kotlin.Unit {
    @androidx.compose.runtime.Composable
    override fun invoke(context: elnovia.ElnoviaContext) {
        // The passed context is unused, and both the enter and exit calls target the captured
        // scope, bracketing the inner content.
        elnovia.impl.RTenterScope(scope as elnovia.ElnoviaContext, 2221)
        // The height is passed on as a function, so it is read when called, not when this object
        // is built.
        scope.InnerTreeContent(adjustedTreeModel, containerHeight)
        elnovia.impl.RTexitScope(scope as elnovia.ElnoviaContext)
    }
}
