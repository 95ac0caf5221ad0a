/*
 * Keeps one shared main dispatcher provider factory in a static field, created at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.DispatchersModule_ProvideMainDispatcherFactory;

public abstract class MainDispatcherHolder {
    public static final DispatchersModule_ProvideMainDispatcherFactory factory = new DispatchersModule_ProvideMainDispatcherFactory();
}
