/*
 * Builds the schedule-recording fragment for the given channel, stamped with the current time, and
 * shows it in the player activity's right panel.
 */
package app.dispatch3

import android.icu.util.Calendar
import androidx.lifecycle.Lifecycle
import app.recording.PlayerLiveNoEpgScheduleRecordingFragment
import net.soldenia.core.model.ChannelData

internal fun LivePlayerPresenter.channelInfoDialogShower(channel: ChannelData) {
    // If the activity's lifecycle is below CREATED, takeIf yields null and no panel is shown.
    activity
        .takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
        ?.showRightPanel(
            PlayerLiveNoEpgScheduleRecordingFragment.createInstance(
                channel,
                Calendar.getInstance(),
                // resource id handed to the fragment's arguments
                2131427857))
}
