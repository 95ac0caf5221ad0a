package net.soldenia.core.repository.di;

import app.di.providers.AvatarRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.AvatarRepository;

public final class RepositoriesModule_ProvideAvatarRepositoryFactory implements c_2 {
    @Override
    public AvatarRepository get() {
        return provideAvatarRepository();
    }

    /**
     * Reuses the holder's instance instead of allocating a factory per request.
     */
    public static RepositoriesModule_ProvideAvatarRepositoryFactory create() {
        return AvatarRepositoryHolder.INSTANCE;
    }

    /**
     * Each call asks RepositoriesModule again; this class holds nothing.
     */
    public static AvatarRepository provideAvatarRepository() {
        AvatarRepository provideAvatarRepository = RepositoriesModule.INSTANCE.provideAvatarRepository();
        g_2.k(provideAvatarRepository);
        return provideAvatarRepository;
    }
}
