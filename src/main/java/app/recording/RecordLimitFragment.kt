/*
 * Shows a column of two buttons, and each button opens OpenNpvrAction through openNpvr.
 * getOverlayView returns that column, onResume gives it focus, and getTab passes only direction 4
 * up to the parent.
 */
package app.recording

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import by.kirich1409.viewbindingdelegate.viewBinding
import screen.KeyHandleResult
import app.ui.base.ScreenFragment
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.FragmentRecordLimitBinding
import net.soldenia.uicomponenttv.ui.interoperability.ComposeButtonColumnView

class RecordLimitFragment : ScreenFragment() {
    companion object

    private val binding: FragmentRecordLimitBinding by viewBinding(FragmentRecordLimitBinding::bind)

    override fun getOverlayView(): View {
        return binding.buttonList
    }

    override fun getTab(direction: Int): KeyHandleResult {
        return when (direction) {
            4 -> KeyHandleResult.TOSUPER
            else -> KeyHandleResult.NOTHANDLED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_record_limit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val smallSize = FixedMediumSize.instance
        // The button labelled record_limit_1_hour passes cleanDisk = true, which is kind 0, and
        // the record_limit_4_hours button passes false, which is kind 1; both share one
        // FixedMediumSize instance.
        binding.buttonList.setButtonsSpecs(
            listOf(
                ButtonSpecs(R.string.record_limit_1_hour, smallSize) {
                    openNpvr(cleanDisk = true)
                },
                ButtonSpecs(R.string.record_limit_4_hours, smallSize) {
                    openNpvr(cleanDisk = false)
                },
            )
        )
    }

    /**
     * Focus is requested on every resume, not only at creation, so coming back to this screen puts
     * focus on the buttons again; post waits until pending layout has run.
     */
    override fun onResume() {
        super.onResume()
        val overlayView = getOverlayView() as ComposeButtonColumnView
        overlayView.post {
            overlayView.requestFocus()
        }
    }

    /** Opens the recordings page to free space (cleanDisk), or goes back (OpenNpvrAction kinds 0 and 1). */
    private fun openNpvr(cleanDisk: Boolean) {
        // Turns the flag into kind 0 or 1 for OpenNpvrAction and runs the action at once.
        OpenNpvrAction(this, if (cleanDisk) 0 else 1).invoke()
    }
}
