package net.soldenia.core.repository.di;

import app.di.providers.UserRepositoryHolder;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.UserRepository;

public final class RepositoriesModule_ProvideUserRepositoryFactory implements c_2 {
    @Override
    public UserRepository get() {
        return provideUserRepository();
    }

    /**
     * Reuses the holder's instance; nothing here differs between callers.
     */
    public static RepositoriesModule_ProvideUserRepositoryFactory create() {
        return UserRepositoryHolder.INSTANCE;
    }

    /**
     * Nothing is cached; every call asks RepositoriesModule again.
     */
    public static UserRepository provideUserRepository() {
        UserRepository provideUserRepository = RepositoriesModule.INSTANCE.provideUserRepository();
        g_2.k(provideUserRepository);
        return provideUserRepository;
    }
}
