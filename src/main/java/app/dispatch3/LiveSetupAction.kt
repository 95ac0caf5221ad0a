package app.dispatch3

import net.soldenia.androidtv.ui.player.LivePlayerActivity

/**
 * Applies ChannelRightsUpdater's result on the live screen (LiveSetupCoroutine): without Canal+
 * access the rights message is shown ([messageId], 0 for none); the live data takes the copy whose
 * deeplink the OK key opens, and the controls the programme copy with the subscription deeplink.
 */
class LiveSetupAction(
    private val activity: LivePlayerActivity,
    private val showMessage: Boolean,
    private val messageId: Int,
    private val programStream: PlayerStreamData?,
    private val liveStream: PlayerStreamData?,
) : () -> Unit {
    override fun invoke() {
        if (showMessage && messageId != 0) {
            activity.showMessageToast(messageId)
        }
        liveStream?.let { activity.liveData = it }
        programStream?.let { activity.binding.controlView.bindProgramData(it) }
    }
}
