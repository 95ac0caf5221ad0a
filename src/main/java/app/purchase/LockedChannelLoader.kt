/*
 * Fills a locked-channel screen from the channel found by id, showing its name and wiring the
 * offers button to a channel purchase request. The click runs the request in the presenter's scope
 * and acts on one of four outcomes, each using the presenter's view as the activity. If the lookup
 * or the name is missing, the screen shows an error and closes instead.
 */
package app.purchase

import android.app.Activity
import android.content.Intent
import android.view.View
import app.flow.ErrorState
import app.flow.InAppPurchaseOffers
import app.flow.PlayerPurchase
import app.flow.Success
import extensions.showToast
import extensions.showToastText
import inapp.InAppPurchaseIntents
import kotlinx.coroutines.launch
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity

import logging.Logger2 as Logger

import net.soldenia.androidtv.R
import net.soldenia.core.services.ChannelEpgService

import offers.SeeOffersPresenter

/**
 * A missing channel or a missing name closes the screen with a generic error, because the offers
 * button needs both.
 * The button's click is OfferClickListener's type 0.
 */
suspend fun SeeOffersPresenter.loadLockedChannel(channelId: String) {
    // A null channel skips straight to the outer run block.
    ChannelEpgService.getChannel(channelId)
        ?.let {
            it.name?.let { name ->
                view.lockedChannelTitle.text = name
                // This shadows the parameter with the channel's own id, which is what the request
                // sends.
                val channelId = it.id
                view.lockedChannelOffersButton.setOnClickListener(
                    View.OnClickListener {
                        // The purchase request suspends, so it runs in the presenter's scope, and the
                        // activity is read from view only once a result arrives.
                        launch {
                            // Success closes the screen with RESULT_OK. ErrorState only shows its
                            // message and leaves the screen open. The other two outcomes start a
                            // further purchase screen through purchaseLauncher, so its result
                            // comes back to this activity.
                            when (val result = repository.requestChannelPurchase(channelId, name)) {
                                Success -> {
                                    view.showToast(R.string.program_unavailable, true)
                                    view.setResult(Activity.RESULT_OK)
                                    view.finish()
                                }
                                is ErrorState -> view.showToastText(result.message.asString(view), true)
                                is InAppPurchaseOffers ->
                                    view.purchaseLauncher.launch(InAppPurchaseIntents.create(view, 4, result.offers))
                                is PlayerPurchase -> view.purchaseLauncher.launch(
                                    Intent(view, PlayerPurchaseActivity::class.java)
                                        .putExtra("CHANNEL_ID_KEY", result.channelId)
                                        .putExtra("CHANNEL_NAME_KEY", result.channelName)
                                )
                            }
                        }
                    }
                )
            } ?: run {
                // Only the missing-name path is logged. The missing-channel path below closes
                // without a log.
                Logger.warn("SeeOffersActivity", "[onChannelDataAvailable] channel name is null", null)
                view.showToast(R.string.generic_error_message, true)
                view.finish()
            }
        } ?: run {
        // The same error and close as above, for a channel id the service does not know.
        view.showToast(R.string.generic_error_message, true)
        view.finish()
    }
}
