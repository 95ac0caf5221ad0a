/*
 * Supplies the I/O coroutine dispatcher to Dagger. Both get and the static provider end in
 * DispatchersModule.provideIoDispatcher, whose result must be non-null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.IoDispatcherHolder;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

public final class DispatchersModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
    @Override
    public CoroutineDispatcher get() {
        return provideIoDispatcher();
    }

    public static DispatchersModule_ProvideIoDispatcherFactory create() {
        // Returns the factory stored in IoDispatcherHolder rather than allocating one.
        return IoDispatcherHolder.factory;
    }

    public static CoroutineDispatcher provideIoDispatcher() {
        CoroutineDispatcher provideIoDispatcher = DispatchersModule.INSTANCE.provideIoDispatcher();
        Preconditions.checkNotNullFromProvides(provideIoDispatcher);
        return provideIoDispatcher;
    }
}
