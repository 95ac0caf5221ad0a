/*
 * Keeps one shared IO dispatcher provider factory in a static field, created at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory;

public abstract class IoDispatcherHolder {
    public static final DispatchersModule_ProvideIoDispatcherFactory factory = new DispatchersModule_ProvideIoDispatcherFactory();
}
