/*
 * Keeps one shared diffusion repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideDiffusionRepositoryFactory;

public abstract class DiffusionRepositoryHolder {
    public static final RepositoriesModule_ProvideDiffusionRepositoryFactory factory = new RepositoriesModule_ProvideDiffusionRepositoryFactory();
}
