/*
 * One focusable mosaic tile showing a channel name and image. setData fills it and loads the image
 * with Glide, while MosaicGridView empties currentItem and the views directly for blank tiles.
 * Focus changes scale the image to 1.19 and back over 250 ms, with focusState ignoring repeated
 * events and the single animator field letting each new animation cancel the running one.
 * pageWasUpdated lets the grid skip the shrink animation for the tile it leaves during a page
 * flip.
 */
package net.soldenia.androidtv.ui.views

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channels.ChannelItem
import com.bumptech.glide.Glide
import focuslisteners.FocusScaleInListener
import focuslisteners.FocusScaleOutListener
import net.soldenia.androidtv.databinding.MosaicItemBinding

class MosaicItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = MosaicItemBinding.inflate(LayoutInflater.from(context), this)

    var currentItem: ChannelItem? = null

    /**
     * Keeps a second gain or loss event in the same direction from restarting the same animation.
     */
    private var focusState = 1 // 1 for unfocused, 2 for focused
    private val interpolator = DecelerateInterpolator()
    /**
     * Kept so each new focus animation can cancel the previous one instead of both driving the
     * scale.
     */
    private var animator: ObjectAnimator? = null

    val channelImage: ImageButton = binding.channelImg
    val channelName: TextView = binding.channelName

    // Only kept while the view has focus
    var pageWasUpdated: Boolean = false
        set(value) {
            // Writes made while the tile lacks focus become false, so the flag cannot linger on a
            // tile that will not see the next loss of focus.
            field = if (!hasFocus()) {
                false
            } else {
                value
            }
        }

    init {
        // Lets FocusFinder and requestFocus in the grid treat the tile itself as a focus target.
        this.isFocusable = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        val duration = 250L

        if (gainFocus) {
            if (focusState != 2) {
                // => focusing

                // cancel any running animation
                animator?.cancel()

                focusState = 2
                animator = ObjectAnimator.ofPropertyValuesHolder(
                    channelImage,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1.19f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1.19f)
                ).apply {
                    this.duration = duration
                    this.interpolator = this@MosaicItemView.interpolator
                    addListener(FocusScaleInListener(this@MosaicItemView))
                    start()
                }
            }
        } else {
            // => unfocusing
            if (focusState != 1) {
                // cancel any running animation
                animator?.cancel()

                focusState = 1
                animator = ObjectAnimator.ofPropertyValuesHolder(
                    channelImage,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f)
                ).apply {
                    // do not animate when the page was updated
                    this.duration = if (pageWasUpdated) {
                        0L
                    } else {
                        duration
                    }
                    // Cleared right after being read so the next ordinary loss of focus animates
                    // again.
                    pageWasUpdated = false

                    this.interpolator = this@MosaicItemView.interpolator
                    addListener(FocusScaleOutListener(this@MosaicItemView))
                    start()
                }
            }
        }
    }

    fun setData(item: ChannelItem) {
        this.currentItem = item
        this.channelName.text = item.channelName
        // Loading into the same ImageView replaces any earlier request for it, which matters
        // because the grid reuses tiles across pages.
        Glide.with(channelImage).load(item.imgUrl?.value).into(channelImage)
    }

    /**
     * MosaicGridView uses this to keep focus off empty tiles and to pick targets after a page
     * flip.
     */
    fun hasItem(): Boolean {
        return currentItem != null
    }
}
