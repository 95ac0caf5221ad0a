/*
 * Provides UserRepository to Dagger by routing get through a static provider that calls
 * RepositoriesModule and enforces a non-null result.
 */
package net.soldenia.core.repository.di;

import app.di.providers.UserRepositoryHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.UserRepository;

public final class RepositoriesModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
    @Override
    public UserRepository get() {
        return provideUserRepository();
    }

    public static RepositoriesModule_ProvideUserRepositoryFactory create() {
        // create returns whatever factory UserRepositoryHolder holds rather than building one.
        return UserRepositoryHolder.factory;
    }

    public static UserRepository provideUserRepository() {
        UserRepository provideUserRepository = RepositoriesModule.INSTANCE.provideUserRepository();
        // A NullPointerException is thrown here if the module returns null.
        Preconditions.checkNotNullFromProvides(provideUserRepository);
        return provideUserRepository;
    }
}
