/*
 * Keeps one shared global OkHttp client provider factory in a static field, created at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.OkHttpClientModule_ProvidesGlobalOkHttpClientFactory;

public abstract class GlobalOkHttpClientHolder {
    public static final OkHttpClientModule_ProvidesGlobalOkHttpClientFactory factory = new OkHttpClientModule_ProvidesGlobalOkHttpClientFactory();
}
