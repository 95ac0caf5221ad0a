package net.soldenia.core.repository.di;

import app.di.providers.StatRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.StatRepository;

public final class RepositoriesModule_ProvideStatRepositoryFactory implements c_2 {
    @Override
    public StatRepository get() {
        return provideStatRepository();
    }

    /**
     * Uses the holder's single instance; the factory has no fields.
     */
    public static RepositoriesModule_ProvideStatRepositoryFactory create() {
        return StatRepositoryHolder.INSTANCE;
    }

    /**
     * No caching here; the module is asked on every call.
     */
    public static StatRepository provideStatRepository() {
        StatRepository provideStatRepository = RepositoriesModule.INSTANCE.provideStatRepository();
        g_2.k(provideStatRepository);
        return provideStatRepository;
    }
}
