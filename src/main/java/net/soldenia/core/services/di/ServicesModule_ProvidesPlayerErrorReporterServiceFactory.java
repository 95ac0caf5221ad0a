/*
 * Supplies PlayerErrorReporterService to Dagger: get() calls the static
 * providesPlayerErrorReporterService, which fetches the service from ServicesModule.INSTANCE on
 * each call with no caching. The factory itself holds no state, so create() returns one shared
 * object.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.player.PlayerErrorReporterService;

public final class ServicesModule_ProvidesPlayerErrorReporterServiceFactory implements Factory<PlayerErrorReporterService> {
    @Override
    public PlayerErrorReporterService get() {
        return providesPlayerErrorReporterService();
    }

    public static ServicesModule_ProvidesPlayerErrorReporterServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The reporter service comes from ServicesModule.INSTANCE and passes through Preconditions.checkNotNullFromProvides before it
     * is returned.
     */
    public static PlayerErrorReporterService providesPlayerErrorReporterService() {
        PlayerErrorReporterService service = ServicesModule.INSTANCE.providesPlayerErrorReporterService();
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    public static final class InstanceHolder {
        /**
         * Initialized the first time create() reads it; the JVM runs that class initialization
         * once, so every caller sees this one factory.
         */
        static final ServicesModule_ProvidesPlayerErrorReporterServiceFactory INSTANCE = new ServicesModule_ProvidesPlayerErrorReporterServiceFactory();

        private InstanceHolder() {}
    }
}
