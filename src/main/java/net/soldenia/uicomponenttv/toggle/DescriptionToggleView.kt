/*
 * Builds a row of a title, a thin divider and a toggle checkbox. The row itself takes focus and
 * clicks and forwards each click to the checkbox. The children are hidden from accessibility
 * services, and the row's content description speaks for them; it is rebuilt from the title and
 * checked state whenever either changes through this class. Initial values come from XML
 * attributes, and bind later fills the row from a ToggleModel and attaches callbacks for check
 * changes, clicks and gaining focus.
 */
package net.soldenia.uicomponenttv.toggle

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.accessibility.AccessibilityEvent
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import model.ToggleModel

import net.soldenia.androidtv.store.R

class DescriptionToggleView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {

    /**
     * Hidden from accessibility because its text is already part of the row's content description.
     */
    private val titleView = TextView(context).apply {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_title))
    }
    private val dividerView = View(context).apply {
        //The default divider color depends on theme.
        val typedValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.textColor, typedValue, true)
        background = ColorDrawable(typedValue.data)
    }
    /**
     * Not focusable, so focus and clicks stay with the row, which toggles the box through
     * performClick.
     */
    private val checkBox = CheckBox(context).apply {
        isFocusable = false
        isFocusableInTouchMode = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.ic_toggle)
    }

    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) {
            checkBox.isChecked = value
            updateContentDescription()
        }

    /**
     * INVISIBLE rather than GONE keeps the divider's width and margins, so the checkbox does not
     * shift when the divider is hidden.
     */
    var isDividerVisible: Boolean
        get() = dividerView.visibility == View.VISIBLE
        set(value) {
            dividerView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    var text: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
            updateContentDescription()
        }

    init {
        // Indices 0, 1 and 2 follow the attribute order in R.styleable.DescriptionToggleView.
        // Missing values default to unchecked, no text and no divider. The child views are
        // declared above this block, so they already exist when these setters run.
        context.obtainStyledAttributes(attrs, R.styleable.DescriptionToggleView, 0, 0).also {
            isChecked = it.getBoolean(0, false)
            text = it.getText(1)
            isDividerVisible = it.getBoolean(2, false)
            it.recycle()
        }

        // Focus goes to the toggle itself, not to its children.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        isFocusable = true
        isFocusableInTouchMode = true

        gravity = Gravity.CENTER_VERTICAL
        stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.view_states_animator)

        // performClick toggles the checkbox and fires its change listener before the description
        // is rebuilt. The click event is sent from the row because the checkbox is hidden from
        // accessibility.
        setOnClickListener {
            checkBox.performClick()
            updateContentDescription()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
        }

        addView(titleView, LinearLayoutCompat.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // A fixed-width line as tall as the row, with equal margins on both sides.
        addView(dividerView, LinearLayoutCompat.LayoutParams(resources.getDimensionPixelSize(R.dimen.xxxxtra_small), MATCH_PARENT).apply {
            marginStart = resources.getDimensionPixelSize(R.dimen.medium)
            marginEnd = resources.getDimensionPixelSize(R.dimen.medium)
        })
        addView(checkBox, LinearLayoutCompat.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))

        // Placeholder text shown only in the layout editor preview.
        if (isInEditMode) {
            text = "Description"
        }
    }

    /**
     * The format string receives the title and a checked or unchecked word; a null title is passed
     * through unchanged.
     */
    private fun updateContentDescription() {
        contentDescription = context.getString(
            R.string.description_toggle_view_a11y,
            text,
            if (checkBox.isChecked) {
                context.getString(R.string.description_toggle_view_a11y_checked)
            } else {
                context.getString(R.string.description_toggle_view_a11y_unchecked)
            }
        )
    }

    fun bind(
        toggle: ToggleModel<*>,
        onCheckedChange: ((ToggleModel<*>) -> Unit)?,
        onClick: ((ToggleModel<*>) -> Unit)?,
        onFocusChange: ((View) -> Unit)?
    ) {
        // The model's text and state are applied first, and each setter also refreshes the content
        // description.
        text = toggle.text
        isChecked = toggle.checked

        if (null == onCheckedChange) {
            checkBox.setOnCheckedChangeListener(null)
        } else {
            checkBox.setOnCheckedChangeListener { _, _ -> onCheckedChange(toggle) }
        }
        // Replaces the click listener set in init. A click now toggles the box, which calls
        // onCheckedChange if one was given, and then calls onClick with the same model.
        setOnClickListener {
            checkBox.performClick()
            updateContentDescription()
            onClick?.invoke(toggle)
        }
        if (null == onFocusChange) {
            onFocusChangeListener = null
        } else {
            // Only gaining focus is reported; losing focus calls nothing.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) onFocusChange(view)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
