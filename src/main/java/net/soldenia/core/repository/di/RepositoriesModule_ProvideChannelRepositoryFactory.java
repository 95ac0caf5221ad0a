/*
 * Supplies ChannelRepository to Dagger by delegating from get to a static provider that calls the
 * RepositoriesModule singleton.
 */
package net.soldenia.core.repository.di;

import app.di.providers.ChannelRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.ChannelRepository;

public final class RepositoriesModule_ProvideChannelRepositoryFactory implements Factory<ChannelRepository> {
    @Override
    public ChannelRepository get() {
        return provideChannelRepository();
    }

    public static RepositoriesModule_ProvideChannelRepositoryFactory create() {
        // Returns the factory held in ChannelRepositoryHolder instead of constructing one.
        return ChannelRepositoryHolder.factory;
    }

    public static ChannelRepository provideChannelRepository() {
        ChannelRepository provideChannelRepository = RepositoriesModule.INSTANCE.provideChannelRepository();
        // A null from the module throws a NullPointerException at this point.
        Preconditions.checkNotNullFromProvides(provideChannelRepository);
        return provideChannelRepository;
    }
}
