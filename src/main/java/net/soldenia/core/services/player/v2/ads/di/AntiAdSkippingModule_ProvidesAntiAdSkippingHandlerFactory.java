/*
 * Builds a new handler on each call by passing both dispatchers, the channel repository, the EPG
 * service and the preference service straight to its constructor. Nothing is cached here.
 */
package net.soldenia.core.services.player.v2.ads.di;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import net.soldenia.core.repository.ChannelRepository;
import net.soldenia.core.services.ChannelEpgService;
import net.soldenia.core.services.SharedPrefService;
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler;

/** Provides the anti ad skipping handler of the v2 player on the given EPG and preference services. */
public final class AntiAdSkippingModule_ProvidesAntiAdSkippingHandlerFactory {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private AntiAdSkippingModule_ProvidesAntiAdSkippingHandlerFactory() {
    }

    public static AntiAdSkippingHandler providesAntiAdSkippingHandler(CoroutineDispatcher defaultDispatcher, CoroutineDispatcher ioDispatcher, ChannelRepository channelRepository, ChannelEpgService channelEpgService, SharedPrefService sharedPrefService) {
        AntiAdSkippingHandler handler = new AntiAdSkippingHandler(defaultDispatcher, ioDispatcher, channelRepository, channelEpgService, sharedPrefService);
        // Dagger's check that a provides method does not return null; it throws otherwise.
        Preconditions.checkNotNullFromProvides(handler);
        return handler;
    }
}
