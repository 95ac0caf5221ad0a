package indicators

import androidx.compose.material3.CircularProgressIndicator as RealCircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/** Material progress indicators that the screens' composable bodies call with an explicit composer. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object ProgressIndicators {
    /**
     * The indeterminate circular indicator (material3 CircularProgressIndicator). [strokeWidth] is
     * in dp, [strokeCap] is 0 butt, 1 round, 2 square; each bit of [defaults] (modifier, color,
     * strokeWidth, trackColor, strokeCap) set means that argument takes its default.
     */
    fun CircularProgressIndicator(
        modifier: Modifier?,
        color: Color,
        strokeWidth: Float,
        trackColor: Color,
        strokeCap: Int,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            RealCircularProgressIndicator(
                modifier = if ((defaults and 1) != 0 || modifier == null) Modifier else modifier,
                color = if ((defaults and 2) != 0) ProgressIndicatorDefaults.circularColor else color,
                strokeWidth = if ((defaults and 4) != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
                trackColor = if ((defaults and 8) != 0) {
                    ProgressIndicatorDefaults.circularIndeterminateTrackColor
                } else {
                    trackColor
                },
                strokeCap = when {
                    (defaults and 16) != 0 -> ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
                    strokeCap == 1 -> StrokeCap.Round
                    strokeCap == 2 -> StrokeCap.Square
                    else -> StrokeCap.Butt
                },
            )
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
