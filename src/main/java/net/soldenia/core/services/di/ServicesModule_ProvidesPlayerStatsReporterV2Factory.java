/*
 * Supplies the PlayerStatsReporter from the player.v2 package to Dagger; its simple name clashes
 * with the player.stats reporter, so imports decide which one is bound. get() forwards to the
 * static method below, and create() returns the one stateless factory.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.player.v2.PlayerStatsReporter;

public final class ServicesModule_ProvidesPlayerStatsReporterV2Factory implements Factory<PlayerStatsReporter> {
    @Override
    public PlayerStatsReporter get() {
        return providesPlayerStatsReporterV2();
    }

    public static ServicesModule_ProvidesPlayerStatsReporterV2Factory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asks ServicesModule.INSTANCE for the v2 reporter and lets
     * Preconditions.checkNotNullFromProvides throw NullPointerException on null, so a result is
     * always non-null.
     */
    public static PlayerStatsReporter providesPlayerStatsReporterV2() {
        PlayerStatsReporter reporter = ServicesModule.INSTANCE.providesPlayerStatsReporterV2();
        Preconditions.checkNotNullFromProvides(reporter);
        return reporter;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesPlayerStatsReporterV2Factory INSTANCE = new ServicesModule_ProvidesPlayerStatsReporterV2Factory();

        private InstanceHolder() {}
    }
}
