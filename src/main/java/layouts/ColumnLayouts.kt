@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package layouts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy as realColumnMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** Column layout calls that the screens' composable bodies make with an explicit composer. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object ColumnLayouts {
    /** The Column's measure policy for [verticalArrangement] and [horizontalAlignment] (columnMeasurePolicy). */
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int,
    ): MeasurePolicy {
        val body: @Composable () -> MeasurePolicy = { realColumnMeasurePolicy(verticalArrangement, horizontalAlignment) }
        return (body as (Composer, Int) -> MeasurePolicy)(composer, 0)
    }
}
