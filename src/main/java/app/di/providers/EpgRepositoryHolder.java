/*
 * Keeps one shared EPG repository provider factory in a static field, created at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideEpgRepositoryFactory;

public abstract class EpgRepositoryHolder {
    public static final RepositoriesModule_ProvideEpgRepositoryFactory factory = new RepositoriesModule_ProvideEpgRepositoryFactory();
}
