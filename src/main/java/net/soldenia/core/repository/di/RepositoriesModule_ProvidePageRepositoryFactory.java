/*
 * Supplies PageRepository to Dagger. get calls the static provider, which fetches the repository
 * from the RepositoriesModule singleton and refuses null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.PageRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.PageRepository;

public final class RepositoriesModule_ProvidePageRepositoryFactory implements Factory<PageRepository> {
    @Override
    public PageRepository get() {
        return providePageRepository();
    }

    public static RepositoriesModule_ProvidePageRepositoryFactory create() {
        // The factory handed out is the one held in PageRepositoryHolder; no new instance is
        // created here.
        return PageRepositoryHolder.factory;
    }

    public static PageRepository providePageRepository() {
        PageRepository providePageRepository = RepositoriesModule.INSTANCE.providePageRepository();
        Preconditions.checkNotNullFromProvides(providePageRepository);
        return providePageRepository;
    }
}
