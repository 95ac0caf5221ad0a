/*
 * Produces a blurred, downscaled copy of an image for Glide. transform draws the source into a
 * pooled ARGB_8888 bitmap at one third of its size, then hands it to fastBlur. fastBlur's row pass
 * writes per-channel results into rgb, and its column pass reads rgb and writes the final colours
 * back into pix. The dv table, built once in init, turns each weighted sum into an average by
 * lookup. Every instance shares one disk cache key, equals and hashCode, so Glide treats any two
 * as interchangeable.
 */
package app.transform

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Glide transformation that downscales the image and applies a stack blur to it.
 */
class BlurTransformation : BitmapTransformation() {

    /** blur radius */
    private val factor = 25
    /** downscale factor applied before blurring */
    private val scaleFactor = 3f

    /** division lookup table for the weighted channel sums */
    private val dv: IntArray

    /** fixed disk cache key, independent of the transform's parameters */
    private val idBytes = "net.soldenia.androidtv.ui.main.BlurTransformation".toByteArray(Charset.forName("UTF-8"))


    /**
     * Each output channel is a weighted sum of 51 pixels with weights 1, 2, ..., 26, ..., 1, which
     * total 26 * 26 = 676, so dv[i] = i / 676. A row of value 200 gives rsum 135200 and dv[135200]
     * = 200. The largest possible sum, 255 * 676 = 172380, stays below the table size of 173056.
     */
    init {
        dv = IntArray(256 * (factor + 1) * (factor + 1))
        for (i in dv.indices) {
            dv[i] = i / ((factor + 1) * (factor + 1))
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap = with(toTransform) {
        val scaledWidth = (width / scaleFactor).toInt()
        val scaledHeight = (height / scaleFactor).toInt()
        val bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // A 300x150 source yields a 100x50 bitmap; scaling the canvas by 1/3 lets drawBitmap at
        // (0, 0) fill it exactly, and FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor)

        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(this, 0f, 0f, paint)

        // The pooled bitmap is blurred in place and returned as the transformed result.
        fastBlur(bitmap, bitmap.width, bitmap.height)
    }

    /**
     * Stack blur applied in place, first along rows, then along columns. The alpha channel is kept.
     */
    private fun fastBlur(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val pix = IntArray(width * height)
        bitmap.getPixels(pix, 0, width, 0, 0, width, height)

        val wm = width - 1
        val hm = height - 1
        val wh = width * height

        // Holds the row pass output per channel, indexed like pix, so the column pass reads
        // row-blurred values instead of the source pixels.
        val rgb = Array(3) { IntArray(wh) }

        val r = IntArray(Math.max(width, height))
        val g = IntArray(Math.max(width, height))

        // Ring of the 2 * factor + 1 = 51 pixels in the current window; stackpointer marks the
        // slot of the centre pixel.
        val stack = Array((factor * 2) + 1) { IntArray(3) }

        var sir: IntArray
        var p: Int

        var rsum: Int
        var gsum: Int
        var bsum: Int
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int

        var yi = 0
        var yw = 0
        for (y in 0 until height) {
            rinsum = 0; ginsum = 0; binsum = 0; boutsum = 0; goutsum = 0; routsum = 0; rsum = 0; gsum = 0; bsum = 0

            // Seeds the window for the first pixel of the row: negative offsets repeat pixel 0 and
            // offsets past wm repeat the last pixel. The out sums take the centre and left half,
            // the in sums the right half.
            for (i in -factor..(factor)) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))]
                sir = stack[i + factor]
                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff
                val rbs = (factor + 1 - Math.abs(i))
                rsum += sir[0] * rbs
                gsum += sir[1] * rbs
                bsum += sir[2] * rbs
                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }
            }
            var stackpointer = factor

            for (x in 0 until width) {
                rgb[0][yi] = dv[rsum]
                rgb[1][yi] = dv[gsum]
                rgb[2][yi] = dv[bsum]
                // Subtracting the out sums lowers every left-side weight by one. The oldest slot,
                // at stackpointer - factor modulo 51, then leaves the window and is reused for the
                // entering pixel.
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                val stackstart = stackpointer - factor + (factor * 2) + 1
                sir = stack[stackstart % ((factor * 2) + 1)]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // r[x] is the entering pixel's column, x + 26 capped at wm. It depends only on x,
                // so it is computed on the first row and reused for every later row.
                if (y == 0) {
                    r[x] = Math.min(x + factor + 1, wm)
                }
                p = pix[yw + r[x]]

                sir[0] = (p and 0xff0000) shr 16
                sir[1] = (p and 0x00ff00) shr 8
                sir[2] = p and 0x0000ff

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                // Adding the in sums raises every right-side weight by one, which keeps the
                // triangular weighting after the shift.
                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackpointer = (stackpointer + 1)
                stackpointer %= (factor * 2) + 1
                // The slot that becomes the new centre moves from the in half to the out half.
                sir = stack[stackpointer % ((factor * 2) + 1)]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += 1
            }
            yw += width
        }
        for (x in 0 until width) {
            rinsum = 0; ginsum = 0; binsum = 0; boutsum = 0; goutsum = 0; routsum = 0; rsum = 0; gsum = 0; bsum = 0
            var yp = -factor * width
            for (i in -factor..factor) {
                // Rows above the top edge clamp to row 0.
                yi = Math.max(0, yp) + x

                sir = stack[i + factor]

                sir[0] = rgb[0][yi]
                sir[1] = rgb[1][yi]
                sir[2] = rgb[2][yi]

                val rbs = factor + 1 - Math.abs(i)

                rsum += rgb[0][yi] * rbs
                gsum += rgb[1][yi] * rbs
                bsum += rgb[2][yi] * rbs

                if (i > 0) {
                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]
                } else {
                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]
                }

                if (i < hm) {
                    yp += width
                }
            }
            yi = x
            var stackpointer = factor
            for (y in 0 until height) {
                // The mask keeps the original alpha byte and replaces only the red, green and blue
                // bytes.
                pix[yi] = (pix[yi] and 0xffffff.inv()) or (dv[rsum].shl(16)) or (dv[gsum].shl(8)) or dv[bsum]
                rsum -= routsum
                gsum -= goutsum
                bsum -= boutsum

                val stackstart = stackpointer - factor + (factor * 2) + 1
                sir = stack[stackstart % ((factor * 2) + 1)]

                routsum -= sir[0]
                goutsum -= sir[1]
                boutsum -= sir[2]

                // g[y] caches the row offset of the entering pixel, clamped to the last row. It is
                // filled on the first column and reused for the others.
                if (x == 0) {
                    g[y] = Math.min(y + factor + 1, hm) * width
                }
                p = x + g[y]

                sir[0] = rgb[0][p]
                sir[1] = rgb[1][p]
                sir[2] = rgb[2][p]

                rinsum += sir[0]
                ginsum += sir[1]
                binsum += sir[2]

                rsum += rinsum
                gsum += ginsum
                bsum += binsum

                stackpointer = (stackpointer + 1)
                stackpointer %= (factor * 2) + 1

                sir = stack[stackpointer]

                routsum += sir[0]
                goutsum += sir[1]
                boutsum += sir[2]

                rinsum -= sir[0]
                ginsum -= sir[1]
                binsum -= sir[2]

                yi += width
            }
        }
        bitmap.setPixels(pix, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * All instances compare equal because factor and scaleFactor never vary; this matches the
     * constant hashCode and the fixed idBytes key.
     */
    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation
    }

    override fun hashCode(): Int {
        return 132921507
    }
}
