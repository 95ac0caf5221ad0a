/*
 * A Glide transformation that crops each image to a centred portrait frame, ignoring the requested
 * output size. Its cache key, equality and hash all derive from one constant ID, so Glide treats
 * every instance as the same transformation.
 */
package transformations

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Cuts the centre of an image to a portrait (2:3) frame of the image's full height. */
class PortraitImageTransformation : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val height = toTransform.height
        // Integer maths caps the width at two thirds of the height. A 900×600 image gives min(900,
        // 400) = 400, while a 300×900 image keeps its width of 300.
        val width = minOf(toTransform.width, height * 2 / 3)
        return TransformationUtils.centerCrop(pool, toTransform, width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is PortraitImageTransformation

    override fun hashCode() = ID.hashCode()

    private companion object {
        const val ID = "transformations.PortraitImageTransformation"
    }
}
