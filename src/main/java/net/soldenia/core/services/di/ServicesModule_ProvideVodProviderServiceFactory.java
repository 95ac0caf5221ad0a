package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.VodProviderService;

public final class ServicesModule_ProvideVodProviderServiceFactory implements c_2 {
    @Override
    public VodProviderService get() {
        return provideVodProviderService();
    }

    /**
     * Returns the single shared factory rather than building a new one.
     */
    public static ServicesModule_ProvideVodProviderServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Obtains the service from ServicesModule.INSTANCE and runs it through g_2.k before handing it
     * out.
     */
    public static VodProviderService provideVodProviderService() {
        VodProviderService service = ServicesModule.INSTANCE.provideVodProviderService();
        g_2.k(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvideVodProviderServiceFactory INSTANCE = new ServicesModule_ProvideVodProviderServiceFactory();

        private InstanceHolder() {}
    }
}
