package net.soldenia.core.repository.di;

import app.di.providers.IoDispatcherHolder;

import W4.g_2;

import Wa.v;

import Y8.c_2;

public final class DispatchersModule_ProvideIoDispatcherFactory implements c_2 {
    @Override
    public v get() {
        return provideIoDispatcher();
    }

    /**
     * Returns the holder's single instance rather than building a new factory.
     */
    public static DispatchersModule_ProvideIoDispatcherFactory create() {
        return IoDispatcherHolder.INSTANCE;
    }

    /**
     * Nothing is cached here; every call goes back to DispatchersModule.
     */
    public static v provideIoDispatcher() {
        v provideIoDispatcher = DispatchersModule.INSTANCE.provideIoDispatcher();
        g_2.k(provideIoDispatcher);
        return provideIoDispatcher;
    }
}
