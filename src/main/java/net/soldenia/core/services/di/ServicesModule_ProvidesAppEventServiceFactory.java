/*
 * Supplies AppEventService.Companion to Dagger: get() forwards to the static
 * providesAppEventService, which asks ServicesModule.INSTANCE on every call. create() returns the
 * stateless shared factory from InstanceHolder.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.event.AppEventService;

/**
 * Typed on the companion object, so injection points must ask for AppEventService.Companion; a new
 * AppEventService is built by AppEventService_Factory, not here.
 */
public final class ServicesModule_ProvidesAppEventServiceFactory implements Factory<AppEventService.Companion> {
    @Override
    public AppEventService.Companion get() {
        return providesAppEventService();
    }

    public static ServicesModule_ProvidesAppEventServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Yields the AppEventService.Companion, not an AppEventService instance, after passing it
     * through Preconditions.checkNotNullFromProvides.
     */
    public static AppEventService.Companion providesAppEventService() {
        AppEventService.Companion companion = ServicesModule.INSTANCE.providesAppEventService();
        Preconditions.checkNotNullFromProvides(companion);
        return companion;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesAppEventServiceFactory INSTANCE = new ServicesModule_ProvidesAppEventServiceFactory();

        private InstanceHolder() {}
    }
}
