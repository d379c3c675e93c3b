/*
 * Acts both as a layout modifier that records the constraints of each measure pass and as a size
 * resolver that suspends until those constraints yield a size. measure() or setConstraints()
 * writes constraintsFlow, and size() reads it through LayoutInfoFlow, which maps each value with
 * constraintsToSize and drops null results. As a result, first() returns the earliest convertible
 * value.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class ConstraintsModifier : SizeResolver, LayoutModifier {
    /**
     * Starts at getZeroConstraints(). Because it is a state flow, a new collector sees the latest
     * value at once, and an equal value set again is not re-emitted.
     */
    val constraintsFlow = MutableStateFlow(getZeroConstraints())
    private fun Placeable.PlacementScope.placeAtOrigin(placeable: Placeable) {
        placeable.place(0, 0)
    }

    override suspend fun size(): Size2 {
        return LayoutInfoFlow(constraintsFlow).first()
    }

    /** Emits a size for every constraints value that converts to one, skipping the rest. */
    class LayoutInfoFlow(private val flow: Flow<Constraints>) : Flow<Size2> {
        override suspend fun collect(collector: FlowCollector<Size2>) {
            flow.collect(LayoutInfoCollector(collector))
        }

        class LayoutInfoCollector(private val collector: FlowCollector<Size2>) : FlowCollector<Constraints> {
            override suspend fun emit(value: Constraints) {
                constraintsToSize(value)?.let { pixelSize ->
                    collector.emit(pixelSize)
                }
            }
        }
    }

    fun setConstraints(constraints: Constraints) {
        constraintsFlow.value = constraints
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The constraints are published before the child is measured, so a size() caller waiting
        // on the flow can resume with them. The layout itself takes the child's measured size and
        // places it at the origin.
        constraintsFlow.value = constraints
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeAtOrigin(placeable = placeable)
        }
    }
}
