package net.soldenia.core.repository.di;

import app.di.providers.GlobalOkHttpClientHolder;

import W4.g_2;

import Y8.c_2;

import zg.G;

public final class OkHttpClientModule_ProvidesGlobalOkHttpClientFactory implements c_2 {
    @Override
    public G get() {
        return providesGlobalOkHttpClient();
    }

    /**
     * Shares the holder's instance; the factory keeps no state.
     */
    public static OkHttpClientModule_ProvidesGlobalOkHttpClientFactory create() {
        return GlobalOkHttpClientHolder.INSTANCE;
    }

    /**
     * No caching here; the module decides whether clients are reused.
     */
    public static G providesGlobalOkHttpClient() {
        G providesGlobalOkHttpClient = OkHttpClientModule.INSTANCE.providesGlobalOkHttpClient();
        g_2.k(providesGlobalOkHttpClient);
        return providesGlobalOkHttpClient;
    }
}
