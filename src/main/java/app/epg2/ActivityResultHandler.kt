/*
 * Turns results from activities launched by the EPG fragment into fragment or presenter updates.
 * Kind 0 reads a chosen Calendar day, moves the presenter to it and rechecks the EPG. Any other
 * kind keeps a requested channel number, which the fragment's onResume then plays and clears, and
 * relaunches the EPG update when asked.
 */
package app.epg2

import android.icu.util.Calendar
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Callbacks de resultat d'activite : [kind] decide quel resultat gerer. */
internal class ActivityResultHandler(private val fragment: EpgFragment, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = when (kind) {
        0 -> {
            result.data?.let { data ->
                val day = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 and later use the typed lookup; older versions use a safe cast,
                    // so an extra of the wrong type gives null and the day stays unchanged.
                    data.getSerializableExtra("EPG_SELECTED_DAY", Calendar::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra("EPG_SELECTED_DAY") as? Calendar
                }
                day?.let { selected ->
                    fragment.presenter.updateDay(selected, true)
                    fragment.presenter.checkAndUpdateEpg()
                }
            }
            Unit
        }
        else -> {
            result.data?.let { data ->
                if (data.hasExtra("CHANNEL_NUMBER_KEY")) {
                    fragment.pendingChannelNumber = data.extras?.getInt("CHANNEL_NUMBER_KEY")
                }
            }
            if (result.data?.getBooleanExtra("EPG_REFRESH_KEY", false) == true) {
                fragment.presenter.launchEpgUpdate()
            }
            Unit
        }
    }
}
