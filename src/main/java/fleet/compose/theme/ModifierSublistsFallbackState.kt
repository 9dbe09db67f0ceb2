/*
 * Holds a list of string subsets, an index into them, and a starting segment list.
 */
package fleet.compose.theme

private data class ModifierSublistsFallbackState(
    val modifierSubsets: List<List<String>>,
    val currentSubsetIndex: Int,
    val initialRegularSegments: List<String>,
)
