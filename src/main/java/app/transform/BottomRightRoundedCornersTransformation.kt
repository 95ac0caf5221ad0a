/*
 * Copies an image into a same-size pooled ARGB_8888 bitmap with only its bottom-right corner
 * rounded. transform fills one Paint with a clamped BitmapShader of the source. It then draws
 * three overlapping shapes that together cover everything except the curved outer part of that
 * corner. Identity is fixed: equals, hashCode and the disk cache key are the same for every
 * instance.
 */
package app.transform

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import java.nio.charset.Charset
import java.security.MessageDigest

class BottomRightRoundedCornersTransformation : BitmapTransformation() {

    private val idBytes = "net.soldenia.androidtv.ui.main.BottomRightRoundedCornersTransformation".toByteArray(Charset.forName("UTF-8"))
    private val cornerRadius = 16

    override fun equals(other: Any?): Boolean {
        return other is BottomRightRoundedCornersTransformation
    }

    override fun hashCode() = -719039848

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int) = with(toTransform) {
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888).apply {
            // Marks the bitmap as having transparency, so the corner area that no shape covers can
            // appear transparent.
            setHasAlpha(true)
            Canvas(this).apply {
                Paint().apply {
                    isAntiAlias = true
                    shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    // For a 100x100 image this draws the square (84, 84)-(100, 100) with radius 8,
                    // so its lower-right quarter supplies the curved corner.
                    drawRoundRect(RectF((width - cornerRadius).toFloat(), (height - cornerRadius).toFloat(), width.toFloat(), height.toFloat()), cornerRadius.toFloat() / 2, cornerRadius.toFloat() / 2, this)
                    // Covers columns 0 to 92 over the full height.
                    drawRect(RectF(0f, 0f, (width - cornerRadius / 2).toFloat(), height.toFloat()), this)
                    // Covers the remaining 8-pixel strip from the top down to row 92, leaving only
                    // the 8x8 corner to the rounded rectangle.
                    drawRect(RectF((width - cornerRadius / 2).toFloat(), 0f, width.toFloat(), (height - cornerRadius / 2).toFloat()), this)
                }
            }
        }
        bitmap
    }

}
