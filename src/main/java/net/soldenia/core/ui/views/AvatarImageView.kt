/*
 * Shows a circular avatar built from two stacked images, a foreground photo loaded through Glide
 * and a tinted background. The constructor inflates the layout and looks up both views, so the
 * layout must hold avatarImage and avatarBackground. updateAvatar handles the photo and the tint
 * separately: it loads the remote image cropped to a circle, or clears it when the URL is empty or
 * the context can't take a Glide load. setAvatarDrawable shows a local drawable instead.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.auth.login.ImageSize
import net.soldenia.androidtv.store.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import contextutils.isValidContextForGlide

class AvatarImageView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, DEFAULT_STYLE) {

    companion object {
        private const val DEFAULT_STYLE = 0
    }

    private val imageView: ImageView
    private val backgroundView: ImageView

    init {
        View.inflate(context, R.layout.avatar_image, this)
        imageView = findViewById(R.id.avatarImage)
        backgroundView = findViewById(R.id.avatarBackground)
    }

    fun getImg(): ImageView = imageView

    fun clearImage() {
        imageView.setImageDrawable(null)
        // Clearing through Glide as well cancels any pending load that could otherwise land on the
        // view after it was emptied.
        Glide.with(context).clear(imageView)
    }

    /**
     * set image and background from props
     * @param remoteUrl [String] avatar remote url
     * @param background [String] background color param
     */
    fun updateAvatar(remoteUrl: String?, background: String?, freeUrl: String?) {
        if (remoteUrl.isNullOrEmpty() || !isValidContextForGlide(context)) {
            clearImage()
        } else {
            Glide
                .with(context)
                .loadFormattedImgUrl(FormattedImgUrl(remoteUrl, ImageSize.H200, freeUrl))
                .transform(CircleCrop())
                .into(imageView)
        }
        if (background.isNullOrEmpty()) {
            // Null removes an earlier tint, so the background drawable shows its own colors.
            backgroundView.imageTintList = null
        } else {
            // Color.parseColor throws IllegalArgumentException on text it can't read; "#FF0000"
            // tints red.
            backgroundView.imageTintList = ColorStateList.valueOf(Color.parseColor(background))
        }
    }

    fun setAvatarDrawable(drawable: Drawable?) {
        if (drawable == null) {
            clearImage()
        } else {
            imageView.setImageDrawable(drawable)
        }
    }

    fun setBackgroundVisibility(visible: Boolean) {
        // INVISIBLE still keeps the background's space in the layout.
        backgroundView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
