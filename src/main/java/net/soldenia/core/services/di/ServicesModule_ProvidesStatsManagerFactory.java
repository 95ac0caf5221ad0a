/*
 * Supplies StatsManager to Dagger: get() forwards to the static providesStatsManager, which asks
 * ServicesModule.INSTANCE on each call and keeps nothing. create() hands back the single factory
 * stored in InstanceHolder.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.stats.StatsManager;

public final class ServicesModule_ProvidesStatsManagerFactory implements Factory<StatsManager> {
    @Override
    public StatsManager get() {
        return providesStatsManager();
    }

    public static ServicesModule_ProvidesStatsManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the manager from ServicesModule.INSTANCE and passes it through Preconditions.checkNotNullFromProvides before returning
     * it.
     */
    public static StatsManager providesStatsManager() {
        StatsManager manager = ServicesModule.INSTANCE.providesStatsManager();
        // Throws NullPointerException when the module returns null, so callers never receive null.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesStatsManagerFactory INSTANCE = new ServicesModule_ProvidesStatsManagerFactory();

        private InstanceHolder() {}
    }
}
