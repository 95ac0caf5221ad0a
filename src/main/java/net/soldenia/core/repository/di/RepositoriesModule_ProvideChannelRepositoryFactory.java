package net.soldenia.core.repository.di;

import app.di.providers.ChannelRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.ChannelRepository;

public final class RepositoriesModule_ProvideChannelRepositoryFactory implements c_2 {
    @Override
    public ChannelRepository get() {
        return provideChannelRepository();
    }

    /**
     * Hands out the holder's shared instance; the factory has no fields.
     */
    public static RepositoriesModule_ProvideChannelRepositoryFactory create() {
        return ChannelRepositoryHolder.INSTANCE;
    }

    /**
     * Nothing is cached; every call goes back to RepositoriesModule.
     */
    public static ChannelRepository provideChannelRepository() {
        ChannelRepository provideChannelRepository = RepositoriesModule.INSTANCE.provideChannelRepository();
        g_2.k(provideChannelRepository);
        return provideChannelRepository;
    }
}
