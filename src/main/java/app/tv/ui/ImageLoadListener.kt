/*
 * Glide request listeners for drawables come in two kinds. ImageViewLoadListener fades a loaded
 * image into an ImageView for a CrossFader and logs failures, leaving Glide's normal handling in
 * place. GlideLoadListener sends the outcome to two callbacks and takes failures over from the
 * target.
 */
package app.tv.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.soldenia.androidtv.ui.views.CrossFader
import app.util.UiHelpers

sealed class ImageLoadListener : RequestListener<Drawable> {

    /**
     * Private, so only the nested classes can extend it.
     */
    private constructor() : super()

    class ImageViewLoadListener(
        private val crossFader: CrossFader,
        private val imageView: ImageView
    ) : ImageLoadListener() {
        init {
            // Drop the runnable posted by an earlier load
            crossFader.fadeEndAction?.let { imageView.removeCallbacks(it) }
        }

        // Returning false lets Glide go on and report the failure to the target.
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ) = false.also {
            UiHelpers.logError(
                tag = CrossFader::class.java.simpleName,
                message = "Error loading image $model",
                throwable = e
            )
        }

        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ): Boolean {
            // Fades the loaded image in, as the fader does for its own loads. Stored on the fader so the next
            // listener's init can remove it if it has not run yet.
            val cleanUp = Runnable { imageView.animate().alpha(1f) }
            crossFader.fadeEndAction = cleanUp

            imageView.post(cleanUp)

            // Notifies the fader after the fade has been queued.
            crossFader.onStartCrossFadeListener?.invoke()
            // Returning false lets Glide still set the drawable on the target.
            return false
        }
    }

    class GlideLoadListener(
        private val onLoadFailure: () -> Unit,
        private val onLoadSuccess: (resource: Drawable) -> Unit
    ) : ImageLoadListener() {
        /**
         * Returning true marks the failure as handled, so the target is not told; onLoadFailure
         * has to deal with it.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ) = true.also {
            onLoadFailure()
        }

        /**
         * Returning false keeps Glide's normal delivery to the target, and onLoadSuccess receives
         * the same drawable.
         */
        override fun onResourceReady(
            resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
        ) = false.also { onLoadSuccess(resource) }
    }
}
