/*
 * Shows a progress layout, runs a local bandwidth check, and then either closes the activity or
 * swaps the same frame to a slow-connection layout. The frame built in onCreateView is the root
 * that showSlowConnection later empties and refills.
 */
package speedtest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentSpeedTestKoBinding
import net.soldenia.androidtv.databinding.FragmentSpeedTestOngoingBinding
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.SpeedTestService
import stream.StreamQuality

/**
 * The connection test of the settings: measures the local bandwidth with [SpeedTestService]
 * while saying so. A link fast enough closes the screen; a slow one offers to watch live TV in
 * the lowest quality, or to leave it as it is.
 */
class SpeedTestFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        val ongoing = FragmentSpeedTestOngoingBinding.inflate(inflater, frame, true)
        ongoing.root.findViewById<TextView>(R.id.title).setText(R.string.speed_test_ongoing)
        return frame
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The coroutine is scoped to the view's lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            if (SpeedTestService.checkLocalBandwidth()) {
                activity?.finish()
            } else {
                // This cast holds because onCreateView returns a FrameLayout.
                showSlowConnection(view as ViewGroup)
            }
        }
    }

    private fun showSlowConnection(frame: ViewGroup) {
        // Removes the progress layout before the slow-connection layout is attached to the same
        // frame.
        frame.removeAllViews()
        val ko = FragmentSpeedTestKoBinding.inflate(layoutInflater, frame, true)
        ko.root.findViewById<TextView>(R.id.title).setText(R.string.speed_test_ko_title)
        ko.root.findViewById<TextView>(R.id.description).setText(R.string.speed_test_ko_description)
        ko.cancelButton.setText(R.string.cancel)
        ko.cancelButton.setOnClickListener { activity?.finish() }
        ko.lowQualityButton.setText(R.string.speed_test_low_quality)
        ko.lowQualityButton.setOnClickListener {
            // Stores the enum's name, the form in which the quality setting is kept.
            SharedPrefService.writeUserLiveQuality(StreamQuality.TV_MINIMUM.name)
            activity?.finish()
        }
        // Focus starts on the low-quality button, so it is the default choice with a remote.
        ko.lowQualityButton.requestFocus()
    }
}
