/*
 * Dagger factory for the main coroutine dispatcher. get forwards to the static provider, which
 * reads DispatchersModule.INSTANCE and stops on a null value.
 */
package net.soldenia.core.repository.di;

import app.di.providers.MainDispatcherHolder;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatchersModule_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override
    public CoroutineDispatcher get() {
        return provideMainDispatcher();
    }

    public static DispatchersModule_ProvideMainDispatcherFactory create() {
        return MainDispatcherHolder.factory;
    }

    public static CoroutineDispatcher provideMainDispatcher() {
        CoroutineDispatcher provideMainDispatcher = DispatchersModule.INSTANCE.provideMainDispatcher();
        // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
        // get never yields null.
        Preconditions.checkNotNullFromProvides(provideMainDispatcher);
        return provideMainDispatcher;
    }
}
