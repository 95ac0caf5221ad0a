package net.soldenia.core.repository.di;

import app.di.providers.SubscriptionRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.SubscriptionRepository;

public final class RepositoriesModule_ProvideSubscriptionRepositoryFactory implements c_2 {
    @Override
    public SubscriptionRepository get() {
        return provideSubscriptionRepository();
    }

    /**
     * Hands out the holder's shared instance, as the factory carries no state.
     */
    public static RepositoriesModule_ProvideSubscriptionRepositoryFactory create() {
        return SubscriptionRepositoryHolder.INSTANCE;
    }

    /**
     * Each call reaches RepositoriesModule again; any reuse is decided by the module.
     */
    public static SubscriptionRepository provideSubscriptionRepository() {
        SubscriptionRepository provideSubscriptionRepository = RepositoriesModule.INSTANCE.provideSubscriptionRepository();
        g_2.k(provideSubscriptionRepository);
        return provideSubscriptionRepository;
    }
}
