/*
 * Shows recording usage on a 500-unit scale, with markers at 100, 200, 300, 400 and 500 and an
 * optional marker at 10. Each updateProgress call sets the bar values, moves the value label,
 * switches the 10 marker and the 100 label, and recolours every marker. No state is kept beyond
 * the layout defaults read at construction.
 */
package net.soldenia.uicomponentcore.npvrprogressbar

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import by.kirich1409.viewbindingdelegate.viewBinding

import net.soldenia.androidtv.store.R
import net.soldenia.uicomponentcore.databinding.NpvrProgressBarBinding

/**
 * A nPVR progress bar with 5 parts. Use [updateProgress] to update both progress and quota values.
 */
class NpvrProgressBar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding by viewBinding { group -> NpvrProgressBarBinding.inflate(LayoutInflater.from(group.context), group) }
    /**
     * Values as inflated from the layout, read once so that updateProgress can restore each one
     * after the other branch has overwritten it.
     */
    private val defaultText100: CharSequence = binding.text100.text
    private val defaultText10Visibility = binding.text10.visibility
    private val defaultIndicator10Visibility = binding.indicator10.visibility

    init {
        // Not interactive and hidden from accessibility services
        binding.progressBar.isEnabled = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    fun updateProgress(progress: Int, secondaryProgress: Int) {
        binding.progressBar.progress = progress
        binding.progressBar.secondaryProgress = secondaryProgress
        binding.value.text = context.getString(R.string.record_hour_format, progress)
        // Cloning copies the current constraints of every child, so applyTo changes only the
        // label's horizontal bias. Progress 250 gives bias 0.5 and centres the label, and 500 puts
        // it at the far end.
        ConstraintSet().apply {
            clone(this@NpvrProgressBar)
            getConstraint(binding.value.id).layout.horizontalBias = progress / 500F
        }.applyTo(this)

        if (secondaryProgress == 10) {
            binding.text10.visibility = View.VISIBLE
            binding.indicator10.visibility = View.VISIBLE
            binding.text100.text = defaultText100
        } else {
            binding.text10.visibility = defaultText10Visibility
            binding.indicator10.visibility = defaultIndicator10Visibility
            binding.text100.text = context.getString(R.string.record_100_free_hour)
        }

        val colorDark = resources.getColor(R.color.red_free, null)
        val colorLight = resources.getColor(R.color.white, null)
        val typedValue = TypedValue()
        context.theme.resolveAttribute(R.attr.npvr_progress_bar_step_color, typedValue, true)
        val colorStep = typedValue.data
        // A marker turns dark once progress reaches its value and otherwise uses the theme step
        // colour. When secondaryProgress is 100 or more, the 100 marker is always light. For
        // example, progress 250 with secondaryProgress 10 makes 100 and 200 dark and leaves 300 to
        // 500 in the step colour.
        binding.indicator100.setBackgroundColor(
            when {
                secondaryProgress < 100 -> if (progress >= 100) colorDark else colorStep
                else -> colorLight
            }
        )
        binding.indicator200.setBackgroundColor(if (progress >= 200) colorDark else colorStep)
        binding.indicator300.setBackgroundColor(if (progress >= 300) colorDark else colorStep)
        binding.indicator400.setBackgroundColor(if (progress >= 400) colorDark else colorStep)
        binding.indicator500.setBackgroundColor(if (progress < 500) colorStep else colorDark)
    }
}
