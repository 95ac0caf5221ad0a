package callbacks

import android.util.Log
import net.soldenia.androidtv.ui.DvbTestActivity
import kotlin.random.Random

/**
 * The DVB test screen's two test buttons; [kind] picks the test. Both zap through the channel
 * spinner, whose selection listener tunes the TV view:
 * 0, the stress test, selects every channel once, one after the other, [STEP_MS] apart;
 * 1, the random test, selects one channel at random.
 * Nothing happens while no channel is listed.
 */
class AnimatedProgressView(private val activity: DvbTestActivity, private val kind: Int) : () -> Unit {

    override fun invoke() {
        val spinner = activity.mChannelSpinner
        val count = spinner.count
        if (count == 0) return
        when (kind) {
            0 -> {
                Log.i("DvbTestActivity", "stress test on $count channels")
                for (position in 0 until count) {
                    spinner.postDelayed({ spinner.setSelection(position, true) }, position * STEP_MS)
                }
            }
            else -> {
                val position = Random.nextInt(count)
                Log.i("DvbTestActivity", "random test: channel at $position")
                spinner.setSelection(position, true)
            }
        }
    }

    private companion object {
        const val STEP_MS = 2000L
    }
}
