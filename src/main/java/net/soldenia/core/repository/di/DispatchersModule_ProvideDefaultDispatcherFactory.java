package net.soldenia.core.repository.di;

import app.di.providers.DefaultDispatcherHolder;

import W4.g_2;

import Wa.v;

import Y8.c_2;

public final class DispatchersModule_ProvideDefaultDispatcherFactory implements c_2 {
    @Override
    public v get() {
        return provideDefaultDispatcher();
    }

    /**
     * Reuses the holder's shared instance, since the factory has no fields that could differ.
     */
    public static DispatchersModule_ProvideDefaultDispatcherFactory create() {
        return DefaultDispatcherHolder.INSTANCE;
    }

    /**
     * Each call asks the module again; nothing is cached here.
     */
    public static v provideDefaultDispatcher() {
        v provideDefaultDispatcher = DispatchersModule.INSTANCE.provideDefaultDispatcher();
        g_2.k(provideDefaultDispatcher);
        return provideDefaultDispatcher;
    }
}
