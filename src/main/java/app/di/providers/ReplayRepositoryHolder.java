/*
 * Keeps one shared replay repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideReplayRepositoryFactory;

public abstract class ReplayRepositoryHolder {
    public static final RepositoriesModule_ProvideReplayRepositoryFactory factory = new RepositoriesModule_ProvideReplayRepositoryFactory();
}
