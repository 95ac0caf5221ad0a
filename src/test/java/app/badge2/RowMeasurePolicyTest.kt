package app.badge2

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Test

class RowMeasurePolicyTest {

    private class Child(width: Int, height: Int) : Placeable() {
        var placedAt: IntOffset? = null

        init {
            measuredSize = IntSize(width, height)
        }

        override fun get(alignmentLine: androidx.compose.ui.layout.AlignmentLine): Int = 0

        override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
            placedAt = position
        }
    }

    private class ChildMeasurable(val child: Child) : Measurable, IntrinsicMeasurable {
        override val parentData: Any? = null
        override fun measure(constraints: Constraints): Placeable = child
        override fun minIntrinsicWidth(height: Int) = child.width
        override fun maxIntrinsicWidth(height: Int) = child.width
        override fun minIntrinsicHeight(width: Int) = child.height
        override fun maxIntrinsicHeight(width: Int) = child.height
    }

    private val scope = object : MeasureScope {
        override val density = 1f
        override val fontScale = 1f
        override val layoutDirection = LayoutDirection.Ltr
    }

    @Test
    fun twoChildrenStackWithTheFirstChildsWidth() {
        val top = Child(100, 40)
        val bottom = Child(60, 24)
        val result = with(RowMeasurePolicy) {
            scope.measure(listOf(ChildMeasurable(top), ChildMeasurable(bottom)), Constraints(maxWidth = 300, maxHeight = 300))
        }
        assertEquals(100, result.width)
        assertEquals(64, result.height)
    }

    @Test
    fun anyOtherChildCountGivesAnEmptyLayout() {
        val result = with(RowMeasurePolicy) {
            scope.measure(listOf(ChildMeasurable(Child(100, 40))), Constraints(maxWidth = 300, maxHeight = 300))
        }
        assertEquals(0, result.width)
        assertEquals(0, result.height)
    }
}
