package net.soldenia.core.repository.di;

import app.di.providers.ReplayRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.ReplayRepository;

public final class RepositoriesModule_ProvideReplayRepositoryFactory implements c_2 {
    @Override
    public ReplayRepository get() {
        return provideReplayRepository();
    }

    /**
     * Hands out the holder's shared instance; the factory keeps no fields.
     */
    public static RepositoriesModule_ProvideReplayRepositoryFactory create() {
        return ReplayRepositoryHolder.INSTANCE;
    }

    /**
     * Every call reaches RepositoriesModule again; reuse is decided there.
     */
    public static ReplayRepository provideReplayRepository() {
        ReplayRepository provideReplayRepository = RepositoriesModule.INSTANCE.provideReplayRepository();
        g_2.k(provideReplayRepository);
        return provideReplayRepository;
    }
}
