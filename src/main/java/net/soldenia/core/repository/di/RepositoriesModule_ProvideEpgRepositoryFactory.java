/*
 * Provides EpgRepository for injection. get defers to the static provider, which asks
 * RepositoriesModule and checks the value before returning it.
 */
package net.soldenia.core.repository.di;

import app.di.providers.EpgRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.EpgRepository;

public final class RepositoriesModule_ProvideEpgRepositoryFactory implements Factory<EpgRepository> {
    @Override
    public EpgRepository get() {
        return provideEpgRepository();
    }

    public static RepositoriesModule_ProvideEpgRepositoryFactory create() {
        // Gives back the factory kept in EpgRepositoryHolder instead of constructing one.
        return EpgRepositoryHolder.factory;
    }

    public static EpgRepository provideEpgRepository() {
        EpgRepository provideEpgRepository = RepositoriesModule.INSTANCE.provideEpgRepository();
        Preconditions.checkNotNullFromProvides(provideEpgRepository);
        return provideEpgRepository;
    }
}
