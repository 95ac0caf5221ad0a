package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.player.v2.PlayerStatsReporter;

public final class ServicesModule_ProvidesPlayerStatsReporterV2Factory implements c_2 {
    @Override
    public PlayerStatsReporter get() {
        return providesPlayerStatsReporterV2();
    }

    /**
     * Always the same shared factory instance.
     */
    public static ServicesModule_ProvidesPlayerStatsReporterV2Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the PlayerStatsReporter from player.v2, a different type from the player.stats class
     * with the same simple name.
     */
    public static PlayerStatsReporter providesPlayerStatsReporterV2() {
        PlayerStatsReporter reporter = ServicesModule.INSTANCE.providesPlayerStatsReporterV2();
        g_2.k(reporter);
        return reporter;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesPlayerStatsReporterV2Factory INSTANCE = new ServicesModule_ProvidesPlayerStatsReporterV2Factory();

        private InstanceHolder() {}
    }
}
