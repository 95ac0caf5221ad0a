package net.soldenia.core.repository.di;

import app.di.providers.DiffusionRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.DiffusionRepository;

public final class RepositoriesModule_ProvideDiffusionRepositoryFactory implements c_2 {
    @Override
    public DiffusionRepository get() {
        return provideDiffusionRepository();
    }

    /**
     * Uses the holder's one instance, since the factory carries no state.
     */
    public static RepositoriesModule_ProvideDiffusionRepositoryFactory create() {
        return DiffusionRepositoryHolder.INSTANCE;
    }

    /**
     * Each call reaches the module again; reuse is the module's choice.
     */
    public static DiffusionRepository provideDiffusionRepository() {
        DiffusionRepository provideDiffusionRepository = RepositoriesModule.INSTANCE.provideDiffusionRepository();
        g_2.k(provideDiffusionRepository);
        return provideDiffusionRepository;
    }
}
