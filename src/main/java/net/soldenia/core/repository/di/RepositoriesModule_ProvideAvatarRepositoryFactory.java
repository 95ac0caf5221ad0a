/*
 * Dagger factory for AvatarRepository. get routes through the static provider to
 * RepositoriesModule.INSTANCE and does no caching of its own.
 */
package net.soldenia.core.repository.di;

import app.di.providers.AvatarRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.AvatarRepository;

public final class RepositoriesModule_ProvideAvatarRepositoryFactory implements Factory<AvatarRepository> {
    @Override
    public AvatarRepository get() {
        return provideAvatarRepository();
    }

    public static RepositoriesModule_ProvideAvatarRepositoryFactory create() {
        return AvatarRepositoryHolder.factory;
    }

    public static AvatarRepository provideAvatarRepository() {
        AvatarRepository provideAvatarRepository = RepositoriesModule.INSTANCE.provideAvatarRepository();
        // A null from the module ends in a NullPointerException here, rather than a null
        // repository reaching the injection site.
        Preconditions.checkNotNullFromProvides(provideAvatarRepository);
        return provideAvatarRepository;
    }
}
