/*
 * Keeps one shared page repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvidePageRepositoryFactory;

public abstract class PageRepositoryHolder {
    public static final RepositoriesModule_ProvidePageRepositoryFactory factory = new RepositoriesModule_ProvidePageRepositoryFactory();
}
