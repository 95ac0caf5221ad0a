package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.event.AppEventService;

public final class ServicesModule_ProvidesAppEventServiceFactory implements c_2 {
    @Override
    public AppEventService.Companion get() {
        return providesAppEventService();
    }

    /**
     * The same factory object is returned on every call.
     */
    public static ServicesModule_ProvidesAppEventServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Yields the AppEventService.Companion, not an AppEventService instance, after passing it
     * through g_2.k.
     */
    public static AppEventService.Companion providesAppEventService() {
        AppEventService.Companion companion = ServicesModule.INSTANCE.providesAppEventService();
        g_2.k(companion);
        return companion;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesAppEventServiceFactory INSTANCE = new ServicesModule_ProvidesAppEventServiceFactory();

        private InstanceHolder() {}
    }
}
