package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.androidtv.R

/** Lock badge in the corner of a content card: shown while the content is locked, hidden otherwise. */
class LockCorner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var locked = false

    init {
        setImageResource(R.drawable.ic_player_blocked)
        setBackgroundResource(R.drawable.oc_rounded_top_left_corner_background)
        visibility = View.GONE
    }

    fun setData(locked: Boolean) {
        this.locked = locked
        updateState()
    }

    fun lock() = setData(true)

    fun showLocked() = lock()

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Locked when the channel's stream is locked, or when it has promotions and none is open at
     * [timeMillis] (the programme's start; now when null). See also LockCornerAccess.kt.
     */
    fun bind(streamType: PlayerStreamType, timeMillis: Long?) = setData(
        when (streamType) {
            is PlayerStreamType.PROMOS -> !streamType.promos.isPromoAvailableForTime(timeMillis ?: System.currentTimeMillis())
            PlayerStreamType.LOCK -> true
            else -> false
        }
    )

    /** Shows or hides the badge from the last lock state set. */
    fun updateState() {
        visibility = if (locked) View.VISIBLE else View.GONE
    }
}
