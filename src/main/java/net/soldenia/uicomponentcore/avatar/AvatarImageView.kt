package net.soldenia.uicomponentcore.avatar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import avatar.AvatarState
import com.bumptech.glide.Glide
import contextutils.isValidContextForGlide
import app.tv.ui.ImageLoadListener
import app.ui.base.ImageLoader
import net.soldenia.uicomponentcore.R

/**
 * Default constraint layout used to display user's avatar
 *
 * Contains two ImageView
 * - one for avatar picture
 * - one for background color
 */
class AvatarImageView(
    context: Context,
    attrs: AttributeSet?
): ConstraintLayout(context, attrs) {
    private val avatarImageView: ImageView
    private val backgroundImageView: ImageView
    private var imageLoader: ImageLoader? = null

    init {
        // The layout is inflated into this view, which lets the findViewById lookups below find
        // its children.
        View.inflate(context, R.layout.view_avatar_image, this)

        avatarImageView = findViewById(R.id.view_avatar_image)
        backgroundImageView = findViewById(R.id.view_avatar_image_background)
    }

    /**
     * Used to set avatar picture
     *
     * @param avatarDrawable drawable used for avatar picture. If null, the image loader fills the view.
     */
    fun setAvatarDrawable(avatarDrawable: Drawable?) {
        with(avatarImageView) {
            if (avatarDrawable == null) {
                setImageDrawable(null)

                // With no drawable, the loader from the last setAvatar call fills the view; before
                // any setAvatar call the view stays empty.
                imageLoader?.loadImage(this@AvatarImageView.context, this)
            } else {
                setImageDrawable(avatarDrawable)
            }
        }
    }

    /**
     * Used to view avatar
     *
     * @param imageLoader used to manage avatar picture and set the placeholder if needed
     * @param avatarState avatar to show
     */
    fun setAvatar(imageLoader: ImageLoader, avatarState: AvatarState) {
        this.imageLoader?.loadImage(context, avatarImageView)

        this.imageLoader = imageLoader

        val src = imageLoader.resolveImageUrl(avatarState.url)
        // Glide is only used when the context is valid for it and the URL resolved; otherwise the
        // view is emptied.
        if (isValidContextForGlide(context) && src != null) {
            Glide.with(context)
                .load(src)
                .transform(*imageLoader.items.toTypedArray())
                .listener(ImageLoadListener.GlideLoadListener({ }, { }))
                .into(avatarImageView)
        } else {
            if (isValidContextForGlide(context)) {
                // Clearing cancels any pending Glide load into this view, so a late result cannot
                // overwrite the emptied image.
                Glide.with(context).clear(avatarImageView)
            }
            avatarImageView.setImageDrawable(null)
        }

        // tint the background with the avatar's color, if any
        val tintColor = avatarState.tintColor
        if (!tintColor.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on an unparseable color string.
            backgroundImageView.imageTintList = ColorStateList.valueOf(Color.parseColor(tintColor))
        } else {
            backgroundImageView.imageTintList = null
        }
    }

    /**
     * Used to show or hide background view
     */
    fun setBackgroundVisibility(isVisible: Boolean) {
        // INVISIBLE keeps the view's space, so the avatar does not shift when the background is
        // hidden.
        backgroundImageView.visibility = if (isVisible) VISIBLE else INVISIBLE
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
