package net.soldenia.core.repository.di;

import app.di.providers.MainDispatcherHolder;

import W4.g_2;

import Wa.v;

import Y8.c_2;

public final class DispatchersModule_ProvideMainDispatcherFactory implements c_2 {
    @Override
    public v get() {
        return provideMainDispatcher();
    }

    /**
     * The factory is stateless, so the holder's one instance serves all callers.
     */
    public static DispatchersModule_ProvideMainDispatcherFactory create() {
        return MainDispatcherHolder.INSTANCE;
    }

    /**
     * Each call reaches DispatchersModule again; any reuse is decided there.
     */
    public static v provideMainDispatcher() {
        v provideMainDispatcher = DispatchersModule.INSTANCE.provideMainDispatcher();
        g_2.k(provideMainDispatcher);
        return provideMainDispatcher;
    }
}
