package net.soldenia.core.repository.di;

import app.di.providers.PageRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.PageRepository;

public final class RepositoriesModule_ProvidePageRepositoryFactory implements c_2 {
    @Override
    public PageRepository get() {
        return providePageRepository();
    }

    /**
     * Reuses the holder's instance instead of creating a new factory.
     */
    public static RepositoriesModule_ProvidePageRepositoryFactory create() {
        return PageRepositoryHolder.INSTANCE;
    }

    /**
     * No value is cached here; each call goes back to the module.
     */
    public static PageRepository providePageRepository() {
        PageRepository providePageRepository = RepositoriesModule.INSTANCE.providePageRepository();
        g_2.k(providePageRepository);
        return providePageRepository;
    }
}
