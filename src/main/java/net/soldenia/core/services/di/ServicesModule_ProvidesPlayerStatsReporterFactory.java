package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.player.stats.PlayerStatsReporter;

public final class ServicesModule_ProvidesPlayerStatsReporterFactory implements c_2 {
    @Override
    public PlayerStatsReporter get() {
        return providesPlayerStatsReporter();
    }

    /**
     * Every call yields the same factory object.
     */
    public static ServicesModule_ProvidesPlayerStatsReporterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the reporter from net.soldenia.core.services.player.stats after running it through
     * g_2.k.
     */
    public static PlayerStatsReporter providesPlayerStatsReporter() {
        PlayerStatsReporter reporter = ServicesModule.INSTANCE.providesPlayerStatsReporter();
        g_2.k(reporter);
        return reporter;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesPlayerStatsReporterFactory INSTANCE = new ServicesModule_ProvidesPlayerStatsReporterFactory();

        private InstanceHolder() {}
    }
}
