/*
 * Shows a lock icon inside a rounded-corner background, driven by a LockCornerState. setState
 * either hides the whole view or sets the icon image. It also sets or clears the icon's
 * accessibility description.
 */
package net.soldenia.uicomponentcore.lockcorner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import corner.LockCornerState
import net.soldenia.uicomponentcore.R as OC
import net.soldenia.uicomponentcore.databinding.LockCornerViewBinding

class LockCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding: LockCornerViewBinding

    init {
        binding = LockCornerViewBinding.inflate(LayoutInflater.from(getContext()), this)
        background = context.getDrawable(OC.drawable.oc_rounded_top_left_corner_background)
    }

    fun setState(state: LockCornerState) {
        val iconResId = state.iconResId
        // GONE removes the view from layout. The icon keeps its previous image until a later state
        // supplies a new one.
        if (iconResId == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            binding.lockIcon.setImageResource(iconResId)
        }
        // This runs in both branches, and a null description resource clears the description.
        binding.lockIcon.contentDescription = state.descriptionResId?.let(resources::getString)
    }
}
