package net.soldenia.core.repository.di;

import app.di.providers.VodRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.VodRepository;

public final class RepositoriesModule_ProvideVodRepositoryFactory implements c_2 {
    @Override
    public VodRepository get() {
        return provideVodRepository();
    }

    /**
     * Shares the holder's one instance instead of allocating a new factory.
     */
    public static RepositoriesModule_ProvideVodRepositoryFactory create() {
        return VodRepositoryHolder.INSTANCE;
    }

    /**
     * Each call goes back to the module; this class stores nothing.
     */
    public static VodRepository provideVodRepository() {
        VodRepository provideVodRepository = RepositoriesModule.INSTANCE.provideVodRepository();
        g_2.k(provideVodRepository);
        return provideVodRepository;
    }
}
