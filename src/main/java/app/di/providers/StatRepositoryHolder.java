/*
 * Keeps one shared stat repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideStatRepositoryFactory;

public abstract class StatRepositoryHolder {
    public static final RepositoriesModule_ProvideStatRepositoryFactory factory = new RepositoriesModule_ProvideStatRepositoryFactory();
}
