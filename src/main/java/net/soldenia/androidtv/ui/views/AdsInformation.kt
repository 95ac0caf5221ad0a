/*
 * A ConstraintLayout that inflates its ads information layout and holds a Timer plus two countdown
 * values set and read elsewhere; stopTimer ends the timer.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Timer
import net.soldenia.androidtv.databinding.AdsInformationBinding

class AdsInformation(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding = AdsInformationBinding.inflate(LayoutInflater.from(context), this)

    var timer: Timer? = null
    var secondsRemaining: Long? = null
    var currentSecondsStop: Long? = null

    /**
     * Purges cancelled tasks, cancels the timer and drops the reference, so a second call, or a
     * call with no timer, does nothing.
     */
    fun stopTimer() {
        timer?.apply {
            purge()
            cancel()
        }
        timer = null
    }
}
