package net.soldenia.core.repository.di;

import app.di.providers.SearchRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.SearchRepository;

public final class RepositoriesModule_ProvideSearchRepositoryFactory implements c_2 {
    @Override
    public SearchRepository get() {
        return provideSearchRepository();
    }

    /**
     * Shares the holder's instance rather than building a factory per use.
     */
    public static RepositoriesModule_ProvideSearchRepositoryFactory create() {
        return SearchRepositoryHolder.INSTANCE;
    }

    /**
     * Each call goes back to RepositoriesModule; nothing is kept here.
     */
    public static SearchRepository provideSearchRepository() {
        SearchRepository provideSearchRepository = RepositoriesModule.INSTANCE.provideSearchRepository();
        g_2.k(provideSearchRepository);
        return provideSearchRepository;
    }
}
