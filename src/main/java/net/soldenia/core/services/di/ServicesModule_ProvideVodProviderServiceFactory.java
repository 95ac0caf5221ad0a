/*
 * Supplies VodProviderService to Dagger: get() forwards to the static provideVodProviderService,
 * which queries ServicesModule.INSTANCE each time and caches nothing. create() returns one
 * stateless factory kept in InstanceHolder.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.VodProviderService;

public final class ServicesModule_ProvideVodProviderServiceFactory implements Factory<VodProviderService> {
    @Override
    public VodProviderService get() {
        return provideVodProviderService();
    }

    public static ServicesModule_ProvideVodProviderServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Obtains the service from ServicesModule.INSTANCE and runs it through Preconditions.checkNotNullFromProvides before handing it
     * out.
     */
    public static VodProviderService provideVodProviderService() {
        VodProviderService service = ServicesModule.INSTANCE.provideVodProviderService();
        // Throws NullPointerException if the module returned null, so get() never hands out null.
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvideVodProviderServiceFactory INSTANCE = new ServicesModule_ProvideVodProviderServiceFactory();

        private InstanceHolder() {}
    }
}
