/*
 * A span that copies a Compose DrawStyle onto the TextPaint used for the text it covers, so that
 * text is drawn filled or outlined.
 */
package text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle as PaintStyle
import androidx.compose.ui.graphics.drawscope.Fill as FillStyle
import androidx.compose.ui.graphics.drawscope.Stroke as StrokeStyle

/**
 * Used to apply a PaintStyle in [CharacterStyle] to render the text.
 */
class PaintStyleSpan(val style: PaintStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        // With a null paint nothing is changed.
        paint?.let {
            when (style) {
                // Fill only sets the paint style and keeps any stroke settings the paint already
                // carries.
                FillStyle -> it.style = Paint.Style.FILL
                is StrokeStyle -> {
                    it.style = Paint.Style.STROKE
                    // Width and miter are copied as they are, and join and cap are mapped to the
                    // matching Paint constants.
                    it.strokeWidth = style.width
                    it.strokeMiter = style.miter
                    // join: 0 miter, 1 round, 2 bevel
                    it.strokeJoin = when (style.join) {
                        StrokeJoin.Miter -> Paint.Join.MITER
                        StrokeJoin.Round -> Paint.Join.ROUND
                        StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    // cap: 0 butt, 1 round, 2 square
                    it.strokeCap = when (style.cap) {
                        StrokeCap.Butt -> Paint.Cap.BUTT
                        StrokeCap.Round -> Paint.Cap.ROUND
                        StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // A stroke without a path effect clears any path effect already on the paint.
                    it.pathEffect = style.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
