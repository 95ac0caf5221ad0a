package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.TokenService;

public final class ServicesModule_ProvideTokenServiceFactory implements c_2 {
    @Override
    public TokenService get() {
        return provideTokenService();
    }

    /**
     * Always returns the same shared factory, which holds no state of its own.
     */
    public static ServicesModule_ProvideTokenServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Delegates to ServicesModule.INSTANCE and passes the result through g_2.k before returning
     * it.
     */
    public static TokenService provideTokenService() {
        TokenService service = ServicesModule.INSTANCE.provideTokenService();
        g_2.k(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvideTokenServiceFactory INSTANCE = new ServicesModule_ProvideTokenServiceFactory();

        private InstanceHolder() {}
    }
}
