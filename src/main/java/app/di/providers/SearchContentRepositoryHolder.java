/*
 * Keeps one shared search content repository provider factory in a static field, created when the
 * class first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideSearchContentRepositoryFactory;

public abstract class SearchContentRepositoryHolder {
    public static final RepositoriesModule_ProvideSearchContentRepositoryFactory factory = new RepositoriesModule_ProvideSearchContentRepositoryFactory();
}
