// Stand-in for the RenderScript Intrinsics Replacement Toolkit (com.google.android.renderscript), which no
// registry serves: only blur(), the one call the app makes. A separable Gaussian blur over ARGB_8888 pixels.
package com.google.android.renderscript

import android.graphics.Bitmap
import kotlin.math.exp
import kotlin.math.roundToInt

object Toolkit {
    /** Returns a blurred copy of [inputBitmap]; [radius] is 1 to 25 pixels. */
    @JvmStatic
    fun blur(inputBitmap: Bitmap, radius: Int): Bitmap {
        require(radius in 1..25) { "The radius should be between 1 and 25. $radius provided." }
        val width = inputBitmap.width
        val height = inputBitmap.height
        val source = IntArray(width * height)
        inputBitmap.getPixels(source, 0, width, 0, 0, width, height)

        val sigma = 0.4f * radius + 0.6f
        val kernel = FloatArray(2 * radius + 1) { i ->
            val x = (i - radius).toFloat()
            exp(-(x * x) / (2 * sigma * sigma))
        }
        val sum = kernel.sum()
        for (i in kernel.indices) kernel[i] /= sum

        val horizontal = pass(source, width, height, kernel, radius, 1, width)
        val result = pass(horizontal, width, height, kernel, radius, width, height)
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888)
    }

    /** One blur pass along rows (step 1) or columns (step [width]); edges repeat the border pixel. */
    private fun pass(src: IntArray, width: Int, height: Int, kernel: FloatArray, radius: Int, step: Int, length: Int): IntArray {
        val out = IntArray(src.size)
        for (index in src.indices) {
            val position = if (step == 1) index % width else index / width
            var a = 0f
            var r = 0f
            var g = 0f
            var b = 0f
            for (k in kernel.indices) {
                val offset = (position + k - radius).coerceIn(0, length - 1) - position
                val pixel = src[index + offset * step]
                val weight = kernel[k]
                a += (pixel ushr 24 and 0xff) * weight
                r += (pixel ushr 16 and 0xff) * weight
                g += (pixel ushr 8 and 0xff) * weight
                b += (pixel and 0xff) * weight
            }
            out[index] = (a.roundToInt() shl 24) or (r.roundToInt() shl 16) or (g.roundToInt() shl 8) or b.roundToInt()
        }
        return out
    }
}
