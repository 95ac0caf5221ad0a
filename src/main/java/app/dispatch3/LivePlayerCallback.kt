/*
 * Handles live-player events chosen by kind. A remote digit opens a channel, two time values load
 * the next or previous program of the current channel, and any other kind runs the back-press
 * exit. Both program loads share the presenter's programJob, so only the latest launched load is
 * kept in that field.
 */
package app.dispatch3

import app.config.AppConfig
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource

class LivePlayerCallback(val activity: LivePlayerActivity, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val digit = value as Int
            val current = activity.channelNumber
            // Tuning is skipped when the digit already matches the current channel; the analytics
            // source is set before openChannel runs.
            if (current == null || current != digit) {
                AppConfig.gaVideoStatsManager.source = GAVideoSource.REMOTE_DIGITS
                activity.presenter.openChannel(digit, null)
            }
            Unit
        }
        1 -> {
            val millis = value as Long
            val current = activity.channelNumber
            // Without a current channel nothing is loaded and any running program job is left as
            // it is.
            if (current != null) {
                val channelId = current.toInt()
                val vm = activity.presenter
                val existing = vm.programJob
                if (existing != null) {
                    // Any existing programJob is cancelled and the field is cleared before the next
                    // load is launched.
                    existing.cancel(null)
                }
                vm.programJob = null
                vm.programJob = vm.launch { vm.loadNextProgram(channelId, millis) }
            }
            Unit
        }
        2 -> {
            val millis = value as Long
            val current = activity.channelNumber
            if (current != null) {
                val channelId = current.toInt()
                val vm = activity.presenter
                val existing = vm.programJob
                if (existing != null) {
                    existing.cancel(null)
                }
                vm.programJob = null
                // Unlike the next-program case, the previous-program load runs on the presenter's
                // defaultDispatcher.
                vm.programJob = vm.launch(vm.defaultDispatcher) { vm.loadPreviousProgram(channelId, millis) }
            }
            Unit
        }
        else -> {
            // When handleBackPress returns true the press is consumed and the activity stays open.
            if (!activity.handleBackPress()) {
                // When the press is not consumed, a time-shifted player is first returned to live,
                // then the activity sets isPipRequested and finishes with its transition.
                if (!PlayerManager.isLive()) {
                    PlayerManager.backToLive()
                }
                activity.isPipRequested = true
                activity.finishAfterTransition()
            }
            Unit
        }
    }
}
