package app.transform

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blurs a picture that coil loads: it is scaled down by [radius] and back up with filtering, so
 * each pixel blends its neighbours over about that distance.
 */
class CoilBlurTransformation(private val radius: Float) : Transformation() {
    override val cacheKey: String = "CoilBlurTransformation-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val factor = radius.coerceAtLeast(1f)
        val width = (input.width / factor).toInt().coerceAtLeast(1)
        val height = (input.height / factor).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(input, width, height, true), input.width, input.height, true)
    }
}
