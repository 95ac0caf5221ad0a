/*
 * Keeps one shared channel repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideChannelRepositoryFactory;

public abstract class ChannelRepositoryHolder {
    public static final RepositoriesModule_ProvideChannelRepositoryFactory factory = new RepositoriesModule_ProvideChannelRepositoryFactory();
}
