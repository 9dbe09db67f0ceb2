/*
 * Stores the layout coordinates it receives into a shared mutable state for any code that reads
 * it.
 */
package elnovia.ui.components.tree

internal class ContainerCoordinatesCallback(private val containerCoordinatesDelegate: androidx.compose.runtime.MutableState<androidx.compose.ui.layout.LayoutCoordinates?>) : kotlin.jvm.functions.Function2<elnovia.ClosureContext, androidx.compose.ui.layout.LayoutCoordinates, kotlin.Unit> {
    /**
     * Ignores the context argument, and each call overwrites the coordinates stored before.
     */
    override fun invoke(c: elnovia.ClosureContext, coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        // Remember where the tree container was placed
        containerCoordinatesDelegate.value = coordinates
    }
}
