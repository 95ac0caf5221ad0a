/*
 * Keeps one shared user repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideUserRepositoryFactory;

public abstract class UserRepositoryHolder {
    public static final RepositoriesModule_ProvideUserRepositoryFactory factory = new RepositoriesModule_ProvideUserRepositoryFactory();
}
