/*
 * Hands Dagger the global OkHttp client. get calls the static provider, which takes the client
 * from OkHttpClientModule and insists that it is non-null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.GlobalOkHttpClientHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

public final class OkHttpClientModule_ProvidesGlobalOkHttpClientFactory implements Factory<OkHttpClient> {
    @Override
    public OkHttpClient get() {
        return providesGlobalOkHttpClient();
    }

    public static OkHttpClientModule_ProvidesGlobalOkHttpClientFactory create() {
        // No new factory is built; the instance held in GlobalOkHttpClientHolder is returned to
        // the caller.
        return GlobalOkHttpClientHolder.factory;
    }

    public static OkHttpClient providesGlobalOkHttpClient() {
        OkHttpClient providesGlobalOkHttpClient = OkHttpClientModule.INSTANCE.providesGlobalOkHttpClient();
        Preconditions.checkNotNullFromProvides(providesGlobalOkHttpClient);
        return providesGlobalOkHttpClient;
    }
}
