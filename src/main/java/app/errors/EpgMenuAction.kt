/*
 * Serves as a callback that closes EPGMenuActivity. Action 0 returns the Calendar argument under
 * EPG_SELECTED_DAY, using fragmentKey as the result code. Any other action returns RESULT_OK with
 * a refresh flag only while selectionPending is true; otherwise it finishes without setting a
 * result.
 */
package app.errors

import android.app.Activity
import android.content.Intent
import android.icu.util.Calendar
import net.soldenia.androidtv.ui.main.epg.epgmenu.EPGMenuActivity

class EpgMenuAction(
    private val activity: EPGMenuActivity,
    private val action: Int,
) : (Any?) -> Unit {
    override operator fun invoke(
        arg: Any?
    ) {
        when (action) {
            // Returns the selected day to the caller
            0 -> {
                // Throws if the argument is not a Calendar, so action 0 must only receive day
                // clicks.
                val day = arg as Calendar
                Intent().apply {
                    putExtra("EPG_SELECTED_DAY", day)
                    activity.setResult(activity.fragmentKey, this)
                    activity.finish()
                }
            }
            // Back press: asks the caller to refresh when needed
            else -> {
                if (activity.selectionPending) {
                    Intent().apply {
                        putExtra("EPG_REFRESH_KEY", true)
                        activity.setResult(Activity.RESULT_OK, this)
                        activity.finish()
                    }
                    return
                }
                activity.finish()
            }
        }
    }
}
