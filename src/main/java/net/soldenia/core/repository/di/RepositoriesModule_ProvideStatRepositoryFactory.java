/*
 * Supplies StatRepository to Dagger. get passes straight through to the static provider, whose
 * value comes from RepositoriesModule.INSTANCE.
 */
package net.soldenia.core.repository.di;

import app.di.providers.StatRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.StatRepository;

public final class RepositoriesModule_ProvideStatRepositoryFactory implements Factory<StatRepository> {
    @Override
    public StatRepository get() {
        return provideStatRepository();
    }

    public static RepositoriesModule_ProvideStatRepositoryFactory create() {
        // Hands out the factory from StatRepositoryHolder.
        return StatRepositoryHolder.factory;
    }

    public static StatRepository provideStatRepository() {
        StatRepository provideStatRepository = RepositoriesModule.INSTANCE.provideStatRepository();
        // A null StatRepository from the module throws a NullPointerException here, so get never
        // returns null.
        Preconditions.checkNotNullFromProvides(provideStatRepository);
        return provideStatRepository;
    }
}
