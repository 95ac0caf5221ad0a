/*
 * Turns each ChannelEvent into a call on one of the callbacks given to the constructor, so the
 * handler itself can be passed wherever a (ChannelEvent) -> Unit is expected. Most events forward
 * one field. The subscribe case instead starts the offers activity from the stored context and
 * then goes back.
 */
package app.channels3

import android.content.Context
import androidx.activity.OnBackPressedDispatcher
import app.channels2.ChannelEvent
import app.channels2.ChannelRecord
import app.channels2.MoreInfo
import app.channels2.ShowSubscribe
import app.channels2.ToastMessage
import app.channels2.UiPlayerChannelData
import app.channels2.Zap
import app.ui.model.StrResource
import app.launch.AppIntents

class ChannelEventHandler(
    private val onShowToast: (StrResource) -> Unit,
    private val onZap: (Int) -> Unit,
    private val onOpenEpg: (Int, String) -> Unit,
    private val onOpenReplay: (UiPlayerChannelData) -> Unit,
    private val context: Context,
    private val backDispatcher: OnBackPressedDispatcher?,
    private val onShowDialog: () -> Unit,
) : (ChannelEvent) -> Unit {
    override fun invoke(event: ChannelEvent) {
        handle(event)
    }

    private fun handle(event: ChannelEvent) {
        when (event) {
            is ToastMessage -> onShowToast(event.message)
            is Zap -> onZap(event.channelNumber)
            is MoreInfo -> onOpenEpg(event.channelNumber, event.programId)
            is ChannelRecord -> onOpenReplay(event.playerChannelData)
            is ShowSubscribe -> {
                val intent = AppIntents.createSeeOffersIntent(context, event.channelId)
                context.startActivity(intent)
                // Back is dispatched only after the offers activity has been started; with a null
                // dispatcher the current screen stays.
                backDispatcher?.onBackPressed()
            }

            // Close is matched as a value, not by type, so it is a single object.
            ChannelEvent.Close -> onShowDialog()
        }
    }
}
