/*
 * A FrameLayout button whose title comes from its XML attributes and which setLoading swaps for a
 * spinner while the view is disabled.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import net.soldenia.androidtv.databinding.ButtonWithSpinnerBinding
import net.soldenia.androidtv.store.R

class ButtonWithSpinner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = ButtonWithSpinnerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * While loading, the view is disabled and only the spinner shows; setLoading(false) enables it
     * again and brings back the title.
     */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading
        binding.spinner.visibility = if (loading) View.VISIBLE else View.GONE
        binding.title.visibility = if (loading) View.GONE else View.VISIBLE
    }

    init {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ButtonWithSpinner).apply {
                // first styleable attribute holds the title
                binding.title.text = getString(0)
                // The TypedArray is recycled once the title has been read from it.
                recycle()
            }
        }
    }
}
