/*
 * Adapts a measuring lambda to a MeasurePolicy by calling it with the scope, children and
 * constraints. Equality and hash follow the lambda, so two policies built from equal lambdas
 * compare equal.
 */
package fleet.compose.theme.components.snippets

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private class SnippetMeasurePolicy(private val function: MeasureScope.(measurables: List<Measurable>, constraints: Constraints) -> MeasureResult) : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    // Runs the lambda as an extension on this measure scope.
    return this.function(measurables, constraints)
  }

  // policies wrapping the same function are equal
  override fun equals(other: Any?): Boolean {
    return other is SnippetMeasurePolicy && function == other.function
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
