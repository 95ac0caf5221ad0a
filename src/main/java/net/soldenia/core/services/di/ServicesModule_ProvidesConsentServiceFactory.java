package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.ConsentService;

public final class ServicesModule_ProvidesConsentServiceFactory implements c_2 {
    @Override
    public ConsentService get() {
        return providesConsentService();
    }

    /**
     * Always returns the one shared factory.
     */
    public static ServicesModule_ProvidesConsentServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the service from ServicesModule.INSTANCE and passes it through g_2.k before returning
     * it.
     */
    public static ConsentService providesConsentService() {
        ConsentService service = ServicesModule.INSTANCE.providesConsentService();
        g_2.k(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesConsentServiceFactory INSTANCE = new ServicesModule_ProvidesConsentServiceFactory();

        private InstanceHolder() {}
    }
}
