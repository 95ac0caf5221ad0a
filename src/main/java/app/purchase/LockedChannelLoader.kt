package app.purchase

import extensions.showToast

import logging.Logger

import net.soldenia.androidtv.R
import net.soldenia.core.services.ChannelEpgService

import offers.SeeOffersPresenter

/**
 * A missing channel or a missing name closes the screen with a generic error, because the offers
 * button needs both.
 */
suspend fun SeeOffersPresenter.loadLockedChannel(channelId: String) {
    ChannelEpgService.getChannel(channelId)
        ?.let {
            it.name?.let { name ->
                view.lockedChannelTitle.text = name
                // Type 0 makes a click request a purchase of this channel by id and name.
                view.lockedChannelOffersButton.setOnClickListener(
                    OfferClickListener(
                        view,
                        it,
                        name,
                        0
                    )
                )
            } ?: run {
                Logger.warn("SeeOffersActivity", "[onChannelDataAvailable] channel name is null", null)
                view.showToast(R.string.generic_error_message, true)
                view.finish()
            }
        } ?: run {
        view.showToast(R.string.generic_error_message, true)
        view.finish()
    }
}
