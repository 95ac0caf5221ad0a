/*
 * Dagger factory for ReplayRepository. get forwards to a static provider that reads
 * RepositoriesModule.INSTANCE and applies a non-null check.
 */
package net.soldenia.core.repository.di;

import app.di.providers.ReplayRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.ReplayRepository;

public final class RepositoriesModule_ProvideReplayRepositoryFactory implements Factory<ReplayRepository> {
    @Override
    public ReplayRepository get() {
        return provideReplayRepository();
    }

    public static RepositoriesModule_ProvideReplayRepositoryFactory create() {
        return ReplayRepositoryHolder.factory;
    }

    public static ReplayRepository provideReplayRepository() {
        ReplayRepository provideReplayRepository = RepositoriesModule.INSTANCE.provideReplayRepository();
        // Throws a NullPointerException on a null module result instead of passing null on to the
        // caller.
        Preconditions.checkNotNullFromProvides(provideReplayRepository);
        return provideReplayRepository;
    }
}
