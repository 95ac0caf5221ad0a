/*
 * Menu entry that shows a centred avatar inside a focusable frame, which carries the focus
 * background and content description. The image loader is fetched through avatarGlideLoaderGetter
 * on each bind, and binding is skipped when the loader is absent. Selection and focus go through
 * onSelectedListener and focusHandler, which callers must set first, except in edit mode, where
 * focus falls back to FrameLayout defaults.
 */
package app.callbacks3

import android.content.Context
import android.graphics.Rect
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.avatar.AvatarInfo
import app.menu.AvatarMenuItem
import avatar.AvatarState
import navigationmodel.AvatarItem
import net.soldenia.core.model.FormattedImgUrl
import app.ui.base.ImageLoader
import net.soldenia.uicomponentcore.avatar.AvatarImageView
import net.soldenia.uicomponenttv.R

class AvatarMenuItemView(
    context: Context
) : FrameLayout(context, null) {

    var avatarGlideLoaderGetter: (() -> ImageLoader?)? = null
    lateinit var focusHandler: NavigationHandler
    lateinit var onSelectedListener: () -> Unit

    /**
     * The avatar child cannot take focus, clicks or accessibility, so the frame alone receives
     * them and speaks its content description.
     */
    val avatarView = AvatarImageView(context, null).apply {
        val avatarSize = context.resources.getDimensionPixelSize(R.dimen.settings_avatar_size)
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = false
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layoutParams =
            LayoutParams(avatarSize, avatarSize).apply { gravity = Gravity.CENTER }
    }

    init {
        addView(avatarView)
        background = context.getDrawable(R.drawable.avatar_list_focus)

        // The listener is assigned before isSelected is set because setSelected calls it, and an
        // unset lateinit would throw.
        if (isInEditMode) {
            onSelectedListener = {}
            requestFocus()
            isSelected = true
        }
    }

    fun bindMenuItem(navigationMenuItem: AvatarMenuItem) {
        contentDescription = navigationMenuItem.contentDescriptionRes?.let(context::getString)

        // A null loader leaves the current avatar in place and only logs the error.
        val glide = avatarGlideLoaderGetter?.invoke()
        if (glide != null) {
            avatarView.updateAvatar(
                glide,
                avatar = AvatarInfo(
                    userId = navigationMenuItem.name,
                    firstname = navigationMenuItem.firstName,
                    lastname = navigationMenuItem.lastName,
                ),
            )
        } else {
            Log.e(TAG, "Menu with Avatar, but avatarGlideLoaderGetter was not provided!")
        }
    }

    /** Shows the current profile's avatar: its picture in its tone, at the loader's size, over its colour. */
    fun bind(item: AvatarItem) {
        // Unlike bindMenuItem, this returns without logging when no loader exists.
        val glide = avatarGlideLoaderGetter?.invoke() ?: return
        // A null url gives AvatarState a null image, so only the colour remains.
        avatarView.setAvatar(glide, AvatarState(item.url?.let { FormattedImgUrl(it, glide.imageSize, item.tone).value }, item.color))
    }

    override fun setSelected(selected: Boolean) {
        // The listener fires only on a change from unselected to selected, so repeated
        // setSelected(true) calls notify only once.
        if (!isSelected && selected) onSelectedListener()
        super.setSelected(selected)
    }

    override fun focusSearch(direction: Int): View? =
        if (isInEditMode) super.focusSearch(direction) else when (focusHandler.handleKeyNavigation(this, direction)) {
            // When super finds no target, focus stays on this view instead of leaving the line.
            KeyResult.TO_SUPER -> super.focusSearch(direction) ?: this
            KeyResult.THIS -> this
        }

    /**
     * TRUE reports focus as taken without moving it, and FALSE refuses the request.
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean =
        if (isInEditMode) super.requestFocus(direction, previouslyFocusedRect) else when (focusHandler.handleFocusSearch(this, direction)) {
            FocusResult.TO_SUPER -> super.requestFocus(direction, previouslyFocusedRect)
            FocusResult.FALSE -> false
            FocusResult.TRUE -> true
        }

    companion object {
        private const val TAG = "AvatarMenuItemView"
    }
}
