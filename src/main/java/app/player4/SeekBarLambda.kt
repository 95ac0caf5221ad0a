/*
 * Holds two callbacks chosen by kind: kind 0 turns a seek value into a formatted time label, and
 * any other kind draws a gradient background and an overlay behind the content.
 */
package app.player4

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class SeekBarLambda(
    private val kind: Int,
    private val startTime: Long,
    private val endTime: Long,
    private val owner: Any,
) {
    operator fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            // For example, startTime 10000, endTime 12000 and value 11500 give 10000 - 500 = 9500.
            val position = startTime - (endTime - (value as Long))
            LivePlayerViewModel.formatTime(position, true)
        }
        else -> {
            // Here startTime and endTime carry packed gradient colors and owner the overlay color
            val scope = value as ContentDrawScope
            scope.drawRect(Brush.verticalGradient(listOf(Color(startTime.toULong()), Color(endTime.toULong()))))
            scope.drawRect(owner as Color)
            // Content is drawn last so it stays above the gradient and the overlay.
            scope.drawContent()
        }
    }
}
