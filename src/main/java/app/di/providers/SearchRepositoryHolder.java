/*
 * Keeps one shared search repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideSearchRepositoryFactory;

public abstract class SearchRepositoryHolder {
    public static final RepositoriesModule_ProvideSearchRepositoryFactory factory = new RepositoriesModule_ProvideSearchRepositoryFactory();
}
