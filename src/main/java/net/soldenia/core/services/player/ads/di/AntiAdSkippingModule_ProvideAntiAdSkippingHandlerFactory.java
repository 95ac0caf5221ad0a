/*
 * Builds the AntiAdSkippingHandler for Dagger from three providers: get() pulls a default
 * dispatcher, an IO dispatcher and a ChannelRepository, casts them, and passes them to the static
 * provideAntiAdSkippingHandler. That method delegates to AntiAdSkippingModule.INSTANCE and throws
 * NullPointerException on a null result. Each get() queries all three providers again and this
 * class caches nothing.
 */
package net.soldenia.core.services.player.ads.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import net.soldenia.core.repository.ChannelRepository;
import net.soldenia.core.services.player.v2.ads.AntiAdSkippingHandler;

public final class AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory implements Provider<AntiAdSkippingHandler> {
    /**
     * Held as Provider<?>, so types are only checked by the casts in get(); a provider yielding
     * another type fails there with ClassCastException.
     */
    private final Provider<?> channelRepositoryProvider;
    private final Provider<?> defaultDispatcherProvider;
    private final Provider<?> ioDispatcherProvider;

    @Override
    public AntiAdSkippingHandler get() {
        // Arguments are positional and both dispatchers have type CoroutineDispatcher, so swapping the default and
        // IO providers would still compile but pass the wrong dispatcher.
        return provideAntiAdSkippingHandler((CoroutineDispatcher) this.defaultDispatcherProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get(), (ChannelRepository) this.channelRepositoryProvider.get());
    }

    private AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory(Provider<?> defaultDispatcherProvider, Provider<?> ioDispatcherProvider, Provider<?> channelRepositoryProvider) {
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
    }

    /**
     * Parameter order is default dispatcher, IO dispatcher, channel repository, which differs from
     * the field declaration order; callers must follow this order.
     */
    public static AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory create(Provider<?> defaultDispatcherProvider, Provider<?> ioDispatcherProvider, Provider<?> channelRepositoryProvider) {
        return new AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory(defaultDispatcherProvider, ioDispatcherProvider, channelRepositoryProvider);
    }

    public static AntiAdSkippingHandler provideAntiAdSkippingHandler(CoroutineDispatcher defaultDispatcher, CoroutineDispatcher ioDispatcher, ChannelRepository channelRepository) {
        AntiAdSkippingHandler handler = AntiAdSkippingModule.INSTANCE.provideAntiAdSkippingHandler(defaultDispatcher, ioDispatcher, channelRepository);
        Preconditions.checkNotNullFromProvides(handler);
        return handler;
    }
}
