package net.soldenia.androidtv.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import net.soldenia.core.model.FormattedImgUrl

/**
 * Shows an image and fades each newly loaded image in over the previous one. Two image views take
 * turns: the new image loads into the hidden one, which is brought to the front and fades in.
 */
class CrossFader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var back = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var front = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** The end of the last fade; a new load removes it if it has not run yet. */
    var fadeEndAction: Runnable? = null

    private var startListener: (() -> Any)? = null

    /** Called when a loaded image starts fading in. */
    val onStartCrossFadeListener: (() -> Any)?
        get() = startListener

    init {
        addView(back, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(front, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnStartCrossFadeListener(listener: () -> Any) {
        startListener = listener
    }

    fun load(url: FormattedImgUrl, vararg transformations: Transformation<Bitmap>) =
        loadImgUrl(url, *transformations) {}

    fun loadImage(url: FormattedImgUrl, vararg transformations: Transformation<Bitmap>) =
        loadImgUrl(url, *transformations) {}

    /**
     * The background of the selected item: an image url is loaded and faded in; anything else (no
     * image) fades the shown image out.
     */
    fun loadBackground(item: Any?, vararg transformations: Transformation<Bitmap>) {
        if (item is FormattedImgUrl) {
            loadImgUrl(item, *transformations) {}
        } else {
            fadeEndAction?.let { front.removeCallbacks(it) }
            front.animate().cancel()
            if (front.alpha == 0f) Glide.with(this).clear(front)
            back.alpha = 0f
            front.animate().alpha(0f)
        }
    }

    /** Loads [url] and fades it in; [onLoaded] runs once the image has replaced the old one. */
    fun loadImgUrl(url: FormattedImgUrl, vararg transformations: Transformation<Bitmap>, onLoaded: () -> Unit) {
        fadeEndAction?.let { front.removeCallbacks(it) }
        front.animate().cancel()
        // The image shown last becomes the back one; the other view takes the new image.
        if (front.alpha > 0f) {
            back = front.also { front = back }
        }
        val incoming = front
        incoming.alpha = 0f
        incoming.bringToFront()
        var request = Glide.with(this).load(url.value)
        if (transformations.isNotEmpty()) request = request.transform(*transformations)
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                val done = Runnable { onLoaded() }
                fadeEndAction = done
                startListener?.invoke()
                incoming.animate().alpha(1f).withEndAction(done)
                return false
            }
        }).into(incoming)
    }
}
