package net.soldenia.core.repository.di;

import app.di.providers.EpgRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.EpgRepository;

public final class RepositoriesModule_ProvideEpgRepositoryFactory implements c_2 {
    @Override
    public EpgRepository get() {
        return provideEpgRepository();
    }

    /**
     * Shares the holder's instance; nothing here varies between callers.
     */
    public static RepositoriesModule_ProvideEpgRepositoryFactory create() {
        return EpgRepositoryHolder.INSTANCE;
    }

    /**
     * No caching here; RepositoriesModule is asked on each call.
     */
    public static EpgRepository provideEpgRepository() {
        EpgRepository provideEpgRepository = RepositoriesModule.INSTANCE.provideEpgRepository();
        g_2.k(provideEpgRepository);
        return provideEpgRepository;
    }
}
