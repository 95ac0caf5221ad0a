/*
 * Keeps one shared default dispatcher provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory;

public abstract class DefaultDispatcherHolder {
    public static final DispatchersModule_ProvideDefaultDispatcherFactory factory = new DispatchersModule_ProvideDefaultDispatcherFactory();
}
