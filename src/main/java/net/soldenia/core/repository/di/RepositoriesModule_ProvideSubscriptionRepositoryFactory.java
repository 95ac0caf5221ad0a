/*
 * Dagger factory for SubscriptionRepository. get keeps no cache: each call runs the static
 * provider, which takes the repository from RepositoriesModule.INSTANCE and fails with a
 * NullPointerException if it is null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.SubscriptionRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.SubscriptionRepository;

public final class RepositoriesModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
    @Override
    public SubscriptionRepository get() {
        return provideSubscriptionRepository();
    }

    public static RepositoriesModule_ProvideSubscriptionRepositoryFactory create() {
        // Hands out the factory held by SubscriptionRepositoryHolder instead of allocating
        // another.
        return SubscriptionRepositoryHolder.factory;
    }

    public static SubscriptionRepository provideSubscriptionRepository() {
        SubscriptionRepository provideSubscriptionRepository = RepositoriesModule.INSTANCE.provideSubscriptionRepository();
        Preconditions.checkNotNullFromProvides(provideSubscriptionRepository);
        return provideSubscriptionRepository;
    }
}
