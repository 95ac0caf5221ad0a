/*
 * Dagger factory for SearchRepository. get delegates to the static provider, which calls
 * RepositoriesModule and rejects null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.SearchRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.SearchRepository;

public final class RepositoriesModule_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
    @Override
    public SearchRepository get() {
        return provideSearchRepository();
    }

    public static RepositoriesModule_ProvideSearchRepositoryFactory create() {
        // create returns the factory stored in SearchRepositoryHolder.
        return SearchRepositoryHolder.factory;
    }

    public static SearchRepository provideSearchRepository() {
        SearchRepository provideSearchRepository = RepositoriesModule.INSTANCE.provideSearchRepository();
        // The check throws a NullPointerException when the module gives null.
        Preconditions.checkNotNullFromProvides(provideSearchRepository);
        return provideSearchRepository;
    }
}
