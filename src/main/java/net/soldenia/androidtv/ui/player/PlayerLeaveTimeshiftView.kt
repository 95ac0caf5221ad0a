/*
 * Overlay asking whether to leave timeshift. show makes it visible with validate focused and runs
 * the given action when validate is clicked, while cancel or the back key hide it again.
 */
package net.soldenia.androidtv.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.PlayerLeaveTimeshiftViewBinding

class PlayerLeaveTimeshiftView(context: Context, attributeSet: AttributeSet) :
        ConstraintLayout(context, attributeSet) {
    /**
     * Binds against this view's own children, so it can be used only once inflation has finished.
     */
    private val binding by viewBinding(PlayerLeaveTimeshiftViewBinding::bind)

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.cancel.setOnClickListener { visibility = View.GONE }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // handle back key
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            visibility = View.GONE
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Focus moves to validate on every change to visible, including the one made by show.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            binding.validate.requestFocus()
        }
    }

    fun show(onValidate: () -> Unit) {
        visibility = View.VISIBLE
        // Each call replaces the previous listener, so only the latest action runs.
        binding.validate.setOnClickListener { onValidate() }
    }
}
