package net.soldenia.core.services.player.ads.di;

import W4.g_2;

import Wa.v;

import Y8.c_2;

import net.soldenia.core.repository.ChannelRepository;
import net.soldenia.core.services.player.ads.AntiAdSkippingHandler;

/**
 * Unlike the singleton module factories, each instance holds its own providers, and get() resolves
 * all three on every call.
 */
public final class AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory implements c_2 {
    private final c_2 channelRepositoryProvider;
    private final c_2 defaultDispatcherProvider;
    private final c_2 ioDispatcherProvider;

    @Override
    public AntiAdSkippingHandler get() {
        // Arguments are positional and both dispatchers have type v, so swapping the default and
        // IO providers would still compile but pass the wrong dispatcher.
        return provideAntiAdSkippingHandler((v) this.defaultDispatcherProvider.get(), (v) this.ioDispatcherProvider.get(), (ChannelRepository) this.channelRepositoryProvider.get());
    }

    private AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory(c_2 defaultDispatcherProvider, c_2 ioDispatcherProvider, c_2 channelRepositoryProvider) {
        this.defaultDispatcherProvider = defaultDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.channelRepositoryProvider = channelRepositoryProvider;
    }

    /**
     * Parameter order is default dispatcher, IO dispatcher, then channel repository, and callers
     * must follow it.
     */
    public static AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory create(c_2 defaultDispatcherProvider, c_2 ioDispatcherProvider, c_2 channelRepositoryProvider) {
        return new AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory(defaultDispatcherProvider, ioDispatcherProvider, channelRepositoryProvider);
    }

    public static AntiAdSkippingHandler provideAntiAdSkippingHandler(v defaultDispatcher, v ioDispatcher, ChannelRepository channelRepository) {
        AntiAdSkippingHandler handler = AntiAdSkippingModule.INSTANCE.provideAntiAdSkippingHandler(defaultDispatcher, ioDispatcher, channelRepository);
        g_2.k(handler);
        return handler;
    }
}
