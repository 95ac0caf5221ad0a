/*
 * Builds the anti ad skipping handler from the caller's two dispatchers and channel repository,
 * filling in the shared ChannelEpgService and SharedPrefService objects.
 */
package net.soldenia.core.services.player.ads.di

import kotlinx.coroutines.CoroutineDispatcher
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler

/** Provides the anti ad skipping handler, on the shared EPG and preference services. */
object AntiAdSkippingModule {
    /**
     * Each call builds a new handler; the dispatchers are passed on in the order default, then IO.
     */
    fun provideAntiAdSkippingHandler(
        defaultDispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
        channelRepository: ChannelRepository,
    ): AntiAdSkippingHandler = AntiAdSkippingHandler(
        defaultDispatcher,
        ioDispatcher,
        channelRepository,
        ChannelEpgService,
        SharedPrefService,
    )
}
