/*
 * Provides SearchContentRepository for Dagger injection. get holds no state: it calls the static
 * provider, which obtains the repository from RepositoriesModule.INSTANCE and verifies that it is
 * non-null before handing it on.
 */
package net.soldenia.core.repository.di;

import app.di.providers.SearchContentRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.SearchContentRepository;

public final class RepositoriesModule_ProvideSearchContentRepositoryFactory implements Factory<SearchContentRepository> {
    @Override
    public SearchContentRepository get() {
        return provideSearchContentRepository();
    }

    public static RepositoriesModule_ProvideSearchContentRepositoryFactory create() {
        // Returns the factory kept in SearchContentRepositoryHolder rather than creating a new
        // one.
        return SearchContentRepositoryHolder.factory;
    }

    public static SearchContentRepository provideSearchContentRepository() {
        SearchContentRepository provideSearchContentRepository = RepositoriesModule.INSTANCE.provideSearchContentRepository();
        Preconditions.checkNotNullFromProvides(provideSearchContentRepository);
        return provideSearchContentRepository;
    }
}
