package elnovia.ui.layout

/**
 * Identifies an overlay host layer.
 */
interface OverlayHostKey

/**
 * Where an item sits vertically in its list, in pixels from the top of the content.
 */
data class ItemVerticalPosition(val top: Int, val bottom: Int)
