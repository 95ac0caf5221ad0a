package app.tv.ui

import T5.f_2
import U5.g_2
import actions.PostAction
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import net.soldenia.androidtv.ui.views.CrossFader
import app.util.UiHelpers

sealed class ImageLoadListener : f_2 {

    /**
     * A private constructor means only the nested classes can extend this.
     */
    private constructor() : super()

    class ImageViewLoadListener(
        private val nonCapturingListener: CrossFader,
        private val imageView: ImageView
    ) : ImageLoadListener() {
        init {
            // Drop the runnable posted by an earlier load
            nonCapturingListener.requestManager?.let { imageView.removeCallbacks(it) }
        }

        override fun c(
            e: GlideException?,
            model: Any?,
            target: g_2
        ) = false.also {
            UiHelpers.logError(
                tag = CrossFader::class.java.simpleName,
                message = "Error loading image $model",
                throwable = e
            )
        }

        override fun h(
            dataSource: Int, resource: Any?, model: Any
        ) {
            // Stored on the fader so the next listener's init can remove it if it has not run yet.
            val cleanUp = PostAction(nonCapturingListener, 7)
            nonCapturingListener.requestManager = cleanUp

            // Posted rather than run directly, so it runs after the current message.
            imageView.post(cleanUp)

            nonCapturingListener.onStartCrossFadeListener?.invoke()
        }
    }

    class GlideLoadListener(
        private val onLoadFailure: () -> Unit,
        private val onLoadSuccess: (resource: Drawable) -> Unit
    ) : ImageLoadListener() {
        override fun c(
            e: GlideException?,
            model: Any?,
            target: g_2
        ) = true.also {
            onLoadFailure()
        }

        override fun h(
            dataSource: Int, resource: Any?, model: Any
        ) = onLoadSuccess(resource as Drawable)
    }
}
