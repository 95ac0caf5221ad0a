/*
 * Routes a view's focus changes to one of several behaviours picked by the kind value fixed at
 * construction, and casts owner to the type that behaviour expects. Kinds 0, 2 and 8 hide the soft
 * keyboard when focus is lost. Kind 1 forwards to a channel holder, 3 recolours a text view, 4
 * animates a profile avatar and 5 shows or hides a record row's progress ring. Any other kind
 * invokes owner as an optional function. Owner and kind must agree, because a mismatched or null
 * owner makes the cast throw on the first focus change.
 */
package app.ui.callbacks

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import androidx.fragment.app.Fragment
import app.channel.ChannelViewHolder
import app.profile.AnimationCallback
import app.profile.ProfileItemViewHolder
import deleteSuggestion.RecordViewHolder
import app.search.SearchFragment

import net.soldenia.androidtv.R

class FocusChangeHandler : View.OnFocusChangeListener {
    /**
     * Read on every callback to choose the branch; it is a val, so a handler keeps one behaviour
     * for life.
     */
    val kind: Int
    /**
     * Kept untyped so one class can serve every kind. Only the fallback branch accepts null, where
     * it simply skips the call.
     */
    val owner: Any?

    constructor(owner: Any?, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    /**
     * Fixes kind to 8 and stores only the edit text; the fragment argument is not kept.
     */
    constructor(fragment: SearchFragment, editText: AppCompatEditText) {
        this.kind = 8
        this.owner = editText
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Acts only on focus loss, using the window token of the view that lost focus;
                // gaining focus does nothing.
                if (!hasFocus) {
                    ((owner as VodSearchFragment).activity?.getSystemService(InputMethodManager::class.java))?.hideSoftInputFromWindow(
                        view.windowToken,
                        0
                    )
                }
            }

            // Both gained and lost focus are forwarded, so the holder alone decides how the row
            // reacts.
            1 -> (owner as ChannelViewHolder).onItemFocusChanged(view, hasFocus)
            2 -> {
                if (!hasFocus) {
                    ((owner as Fragment).activity?.getSystemService(InputMethodManager::class.java))
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            3 -> {
                val textView = owner as AppCompatTextView
                // The colour is resolved on every change: app_blue while focused, grey_background
                // otherwise.
                textView.setTextColor(
                    textView.context.getColor(
                        if (hasFocus) R.color.app_blue else R.color.grey_background
                    )
                )
            }
            4 -> {
                val holder: ProfileItemViewHolder = owner as ProfileItemViewHolder
                // Dims the name label to 0.6 when unfocused, matching the avatar's unfocused alpha
                // below.
                holder.binding.nameText.alpha = if (hasFocus) 1.0f else 0.6f
                // Cancels the previous avatar animation so a quick refocus does not leave an older
                // animator still driving the same properties. The new animator is stored at the
                // end so the next change can cancel it.
                holder.animator?.cancel()
                // Animation
                val animator: ObjectAnimator =
                    ObjectAnimator.ofPropertyValuesHolder(
                        holder.binding.avatar,
                        PropertyValuesHolder.ofFloat(
                            View.SCALE_X, if (hasFocus) 1.0f else 0.8f
                        ),
                        PropertyValuesHolder.ofFloat(
                            View.SCALE_Y, if (hasFocus) 1.0f else 0.8f
                        ),
                        PropertyValuesHolder.ofFloat(
                            View.Y, if (hasFocus) 25.0f else 40.0f
                        ),
                        PropertyValuesHolder.ofFloat(
                            View.ALPHA, if (hasFocus) 1.0f else 0.6f
                        ),
                        PropertyValuesHolder.ofFloat(
                            View.ALPHA, if (hasFocus) 1.0f else 0.6f
                        )
                    )
                // Runs for 250 ms and slows toward the end. Both AnimationCallback listeners are
                // attached before start(), so each one receives the start event.
                animator.setDuration(250L)
                animator.interpolator = DecelerateInterpolator()
                animator.addListener(AnimationCallback(holder, 1))
                animator.addListener(AnimationCallback(holder, 0))
                animator.start()
                holder.animator = animator
            }

            // The ring is visible only while the row holds focus.
            5 -> (owner as RecordViewHolder).binding.selectProgressRing.visibility = if (!hasFocus) View.INVISIBLE else View.VISIBLE
            // Like kinds 0 and 2, but the service and window token come from the stored edit text
            // rather than from the view that lost focus.
            8 -> if (!hasFocus) {
                val editText = owner as AppCompatEditText
                (editText.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(editText.windowToken, 0)
            }
            else -> { (owner as (() -> Unit)?)?.invoke() }
        }
    }
}
