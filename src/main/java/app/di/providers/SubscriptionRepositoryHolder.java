/*
 * Keeps one shared subscription repository provider factory in a static field, created when the
 * class first loads.
 */
package app.di.providers;

import net.soldenia.core.repository.di.RepositoriesModule_ProvideSubscriptionRepositoryFactory;

public abstract class SubscriptionRepositoryHolder {
    public static final RepositoriesModule_ProvideSubscriptionRepositoryFactory factory = new RepositoriesModule_ProvideSubscriptionRepositoryFactory();
}
