/*
 * Supplies the PlayerStatsReporter from the player.stats package to Dagger, which is a different
 * type from the v2 reporter of the same simple name. get() forwards to the static
 * providesPlayerStatsReporter, which asks ServicesModule.INSTANCE on every call; create() returns
 * the shared stateless factory.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.player.stats.PlayerStatsReporter;

public final class ServicesModule_ProvidesPlayerStatsReporterFactory implements Factory<PlayerStatsReporter> {
    @Override
    public PlayerStatsReporter get() {
        return providesPlayerStatsReporter();
    }

    public static ServicesModule_ProvidesPlayerStatsReporterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns the reporter from net.soldenia.core.services.player.stats after running it through
     * Preconditions.checkNotNullFromProvides.
     */
    public static PlayerStatsReporter providesPlayerStatsReporter() {
        PlayerStatsReporter reporter = ServicesModule.INSTANCE.providesPlayerStatsReporter();
        // Throws NullPointerException if the module returns null, so get() never yields null.
        Preconditions.checkNotNullFromProvides(reporter);
        return reporter;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesPlayerStatsReporterFactory INSTANCE = new ServicesModule_ProvidesPlayerStatsReporterFactory();

        private InstanceHolder() {}
    }
}
