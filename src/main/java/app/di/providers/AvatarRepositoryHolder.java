/*
 * Keeps one shared avatar repository provider factory in a static field, created when the class
 * first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideAvatarRepositoryFactory;

public abstract class AvatarRepositoryHolder {
    public static final RepositoriesModule_ProvideAvatarRepositoryFactory factory = new RepositoriesModule_ProvideAvatarRepositoryFactory();
}
