/*
 * Dagger factory for DiffusionRepository. Each get call re-enters
 * RepositoriesModule.provideDiffusionRepository through the static provider, so whether instances
 * are shared depends on the module alone.
 */
package net.soldenia.core.repository.di;

import app.di.providers.DiffusionRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.DiffusionRepository;

public final class RepositoriesModule_ProvideDiffusionRepositoryFactory implements Factory<DiffusionRepository> {
    @Override
    public DiffusionRepository get() {
        return provideDiffusionRepository();
    }

    public static RepositoriesModule_ProvideDiffusionRepositoryFactory create() {
        return DiffusionRepositoryHolder.factory;
    }

    public static DiffusionRepository provideDiffusionRepository() {
        DiffusionRepository provideDiffusionRepository = RepositoriesModule.INSTANCE.provideDiffusionRepository();
        // Fails fast with a NullPointerException if the module returns null, which keeps the
        // result of get non-null.
        Preconditions.checkNotNullFromProvides(provideDiffusionRepository);
        return provideDiffusionRepository;
    }
}
