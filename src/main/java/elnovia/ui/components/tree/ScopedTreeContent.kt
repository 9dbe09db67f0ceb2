package elnovia.ui.components.tree

private class ScopedTreeContent(private val scope: elnovia.ui.components.FocusTargetScope, private val adjustedTreeModel: elnovia.ui.components.tree.TreeModel, private val containerHeight: kotlin.jvm.functions.Function0<androidx.compose.ui.unit.Dp>) : kotlin.jvm.functions.Function1<elnovia.ElnoviaContext, kotlin.Unit> {
    override fun invoke(context: elnovia.ElnoviaContext) {
        // Enter and exit target the same scope object, so they must stay paired around the inner
        // content.
        elnovia.impl.RTenterScope(scope as elnovia.ElnoviaContext, 2221)
        scope.InnerTreeContent(adjustedTreeModel, containerHeight)
        elnovia.impl.RTexitScope(scope as elnovia.ElnoviaContext)
    }
}
