/*
 * Runs one action for MenuRecordingFragment, chosen by code: 0 and any unknown code press back, 2
 * refreshes the owner's data, and 1 opens RecordMarginFragment. For code 1, the blurred background
 * is captured or cleared depending on the host activity. The program, the live item and the
 * margins are passed as arguments, and the margin screen refreshes the owner after it records.
 */
package app.recording

import androidx.core.os.bundleOf
import app.evlevel.signature.BlurCapture
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity

internal class RecordingFragmentAction(private val owner: MenuRecordingFragment, private val code: Int = 0) :
    Function0<Unit> {
    override fun invoke() {
        when (code) {
            0 -> {
                owner.activity?.onBackPressedDispatcher?.onBackPressed()
            }

            1 -> {
                // With neither a program nor a live item there is nothing to record, so code 1
                // does nothing.
                if (owner.programData == null && owner.liveItem == null) return

                if (owner.activity is EPGMenuActivity) {
                    // in the epg menu, capture the current screen as blurred background
                    BlurCapture.captureBlur(owner.binding.contentLayout)
                } else {
                    // elsewhere, drop any blurred background
                    BlurCapture.blurredBackground = null
                }
                val marginFragment = RecordMarginFragment()
                marginFragment.arguments = bundleOf(
                    "PROGRAM_ARG" to owner.programData,
                    "LIVE_ITEM_ARG" to owner.liveItem,
                    "MARGIN_BEFORE_ARG" to owner.marginBefore,
                    "MARGIN_AFTER_ARG" to owner.marginAfter
                )
                marginFragment.onRecordCallback = { owner.refreshData() }
                // containerId is null only when the owner has no arguments bundle. Adding to the
                // back stack lets back return to the owner.
                val containerId = owner.arguments?.getInt("CONTAINER_FRAGMENT_ID_ARG")
                if (containerId != null) {
                    val transaction = owner.parentFragmentManager.beginTransaction()
                    transaction.replace(containerId, marginFragment, null)
                    transaction.addToBackStack(null)
                    transaction.commit()
                }
            }

            2 -> {
                owner.refreshData()
            }

            else -> {
                owner.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

}
