/*
 * Resolves a channel number to its channel and programme list, then sends the user to one of three
 * places. Channels whose access is a PromosStatus open the offers screen. Other channels open the
 * guide on the current programme, or the channel info panel when there is no current programme. UI
 * work runs on the main dispatcher, or through the activity only while it is at least CREATED.
 */
package app.dispatch3

import androidx.lifecycle.Lifecycle
import app.auth.login.PromosStatus
import app.core.misc.getCurrentProgram2
import app.launch.AppIntents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun LivePlayerPresenter.channelSelectHandler(channelNumber: Int?) {
    // A null result from the service ends the handler with no UI action.
    val (channel, programs) =
        channelEpgService.getChannelPrograms(channelNumber = channelNumber) ?: return
    if (channel.access is PromosStatus) {
        val channelId = channel.id
        activity
            .takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
            ?.apply {
                // Set before the offers intent is launched through the offer launcher.
                launchedOtherActivity = true
                offerLauncher.launch(
                    AppIntents.createSeeOffersIntent(
                        context = this,
                        channelId = channelId))
            }
    } else {
        // If programs is null or getCurrentProgram2 yields null, the elvis branch shows the
        // channel info panel instead of the guide.
        programs?.let { getCurrentProgram2(it) }?.also { currentProgram ->
            withContext(mainDispatcher, LiveOpenGuideCoroutine(this@channelSelectHandler, currentProgram, null) as suspend CoroutineScope.() -> Unit)
        }
            ?: run {
                withContext(mainDispatcher) { channelInfoDialogShower(channel) }
            }
    }
}
