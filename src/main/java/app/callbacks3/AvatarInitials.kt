package app.callbacks3

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import app.avatar.AvatarInfo
import app.ui.base.ImageLoader
import avatar.AvatarState
import net.soldenia.uicomponentcore.avatar.AvatarImageView

/**
 * Shows [avatar] in this view. A menu avatar names no picture, so any previous picture is cleared
 * and the initials of the first and last names (of the user id when there is no name) are drawn
 * over the avatar's background.
 */
fun AvatarImageView.updateAvatar(imageLoader: ImageLoader, avatar: AvatarInfo) {
    setAvatar(imageLoader, AvatarState(null, null))
    val initials = listOfNotNull(avatar.firstname, avatar.lastname)
        .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
        .joinToString("")
        .ifEmpty { avatar.userId.take(1).uppercase() }
    setAvatarDrawable(InitialsDrawable(initials))
}

/** [text] centred in white, its height two fifths of the drawable's. */
private class InitialsDrawable(private val text: String) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        paint.textSize = bounds.height() * 0.4f
        val baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
