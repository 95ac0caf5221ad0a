/*
 * Keeps one shared VOD repository provider factory in a static field, created at class load.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideVodRepositoryFactory;

public abstract class VodRepositoryHolder {
    public static final RepositoriesModule_ProvideVodRepositoryFactory factory = new RepositoriesModule_ProvideVodRepositoryFactory();
}
