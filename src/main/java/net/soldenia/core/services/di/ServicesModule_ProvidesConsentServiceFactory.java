/*
 * Supplies ConsentService to Dagger: get() forwards to the static providesConsentService, which
 * asks ServicesModule.INSTANCE on every call and stores nothing. create() always returns the
 * single factory held by InstanceHolder.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.ConsentService;

public final class ServicesModule_ProvidesConsentServiceFactory implements Factory<ConsentService> {
    @Override
    public ConsentService get() {
        return providesConsentService();
    }

    public static ServicesModule_ProvidesConsentServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the service from ServicesModule.INSTANCE and passes it through Preconditions.checkNotNullFromProvides before returning
     * it.
     */
    public static ConsentService providesConsentService() {
        ConsentService service = ServicesModule.INSTANCE.providesConsentService();
        // Throws NullPointerException when the module returns null, so callers can rely on a
        // non-null service.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvidesConsentServiceFactory INSTANCE = new ServicesModule_ProvidesConsentServiceFactory();

        private InstanceHolder() {}
    }
}
