/*
 * Dagger factory for VodRepository. get calls the static provider, which obtains the repository
 * from RepositoriesModule.INSTANCE.
 */
package net.soldenia.core.repository.di;

import app.di.providers.VodRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.VodRepository;

public final class RepositoriesModule_ProvideVodRepositoryFactory implements Factory<VodRepository> {
    @Override
    public VodRepository get() {
        return provideVodRepository();
    }

    public static RepositoriesModule_ProvideVodRepositoryFactory create() {
        // Reads the factory held in VodRepositoryHolder.
        return VodRepositoryHolder.factory;
    }

    public static VodRepository provideVodRepository() {
        VodRepository provideVodRepository = RepositoriesModule.INSTANCE.provideVodRepository();
        // Rejects a null module result with a NullPointerException, so injection never receives
        // null.
        Preconditions.checkNotNullFromProvides(provideVodRepository);
        return provideVodRepository;
    }
}
