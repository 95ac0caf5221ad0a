/*
 * Draws a progress arc as a callable DrawScope object, starting at the top (-90 degrees) and
 * sweeping clockwise by sweepAngle in the color decoded from the packed Long.
 */
package app.badge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

private class CircularProgressDrawer(
    private val sweepAngle: Float,
    private val strokeWidth: Float,
    private val color: Long,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The stroke is only half as thick as strokeWidth.
            val style = Stroke(width = strokeWidth / 2f, cap = StrokeCap.Round)
            drawArc(
                startAngle = -90f,
                sweepAngle = sweepAngle,
                useCenter = false,
                color = Color(color.toULong()),
                style = style,
            )
        }
    }
}
