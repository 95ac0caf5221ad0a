/*
 * Renders a laid-out layout into a bitmap, shrinks and blurs it, and keeps the result in a shared
 * field.
 */
package app.evlevel.signature

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.renderscript.Toolkit

object BlurCapture {
    var blurredBackground: Bitmap? = null

    fun captureBlur(contentRoot: ConstraintLayout) {
        val w = contentRoot.width
        val h = contentRoot.height

        contentRoot.let { layout ->
            val screenshot = Bitmap
                .createBitmap(w, h, Bitmap.Config.ARGB_8888)
                .also { bmp -> layout.draw(Canvas(bmp)) }
            val radius = 10
            val scaleFactor = 5
            // Each dimension is divided by 5 with integer truncation, so 1080x1920 becomes
            // 216x384. The layout needs at least 5 pixels each way, or a size comes out as zero.
            val scaled = Bitmap.createScaledBitmap(
                screenshot,
                w / scaleFactor,
                h / scaleFactor,
                false
            )
            blurredBackground = Toolkit.blur(scaled, radius)
        }
    }
}
