package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.stats.StatsManager;

public final class ServicesModule_ProvidesStatsManagerFactory implements c_2 {
    @Override
    public StatsManager get() {
        return providesStatsManager();
    }

    /**
     * Returns the single shared factory.
     */
    public static ServicesModule_ProvidesStatsManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the manager from ServicesModule.INSTANCE and passes it through g_2.k before returning
     * it.
     */
    public static StatsManager providesStatsManager() {
        StatsManager manager = ServicesModule.INSTANCE.providesStatsManager();
        g_2.k(manager);
        return manager;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesStatsManagerFactory INSTANCE = new ServicesModule_ProvidesStatsManagerFactory();

        private InstanceHolder() {}
    }
}
