package net.soldenia.core.repository.di;

import app.di.providers.SearchContentRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.SearchContentRepository;

public final class RepositoriesModule_ProvideSearchContentRepositoryFactory implements c_2 {
    @Override
    public SearchContentRepository get() {
        return provideSearchContentRepository();
    }

    /**
     * Reuses the holder's one instance, since this factory holds no state that could differ.
     */
    public static RepositoriesModule_ProvideSearchContentRepositoryFactory create() {
        return SearchContentRepositoryHolder.INSTANCE;
    }

    /**
     * Nothing is cached; each call asks RepositoriesModule afresh.
     */
    public static SearchContentRepository provideSearchContentRepository() {
        SearchContentRepository provideSearchContentRepository = RepositoriesModule.INSTANCE.provideSearchContentRepository();
        g_2.k(provideSearchContentRepository);
        return provideSearchContentRepository;
    }
}
