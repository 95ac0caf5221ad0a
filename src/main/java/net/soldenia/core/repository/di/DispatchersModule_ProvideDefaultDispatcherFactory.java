/*
 * Supplies the default coroutine dispatcher to Dagger. get delegates to the static provider, which
 * asks the DispatchersModule singleton for the dispatcher and rejects a null result.
 */
package net.soldenia.core.repository.di;

import app.di.providers.DefaultDispatcherHolder;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatchersModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override
    public CoroutineDispatcher get() {
        return provideDefaultDispatcher();
    }

    public static DispatchersModule_ProvideDefaultDispatcherFactory create() {
        // Reuses the factory kept in DefaultDispatcherHolder instead of building a new one.
        return DefaultDispatcherHolder.factory;
    }

    public static CoroutineDispatcher provideDefaultDispatcher() {
        CoroutineDispatcher provideDefaultDispatcher = DispatchersModule.INSTANCE.provideDefaultDispatcher();
        Preconditions.checkNotNullFromProvides(provideDefaultDispatcher);
        return provideDefaultDispatcher;
    }
}
