/*
 * Hands the module's TokenService to Dagger: get() calls the static provideTokenService, which
 * asks ServicesModule.INSTANCE on every call. Nothing is cached here, so each request returns
 * whatever the module yields at that moment.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.TokenService;

public final class ServicesModule_ProvideTokenServiceFactory implements Factory<TokenService> {
    @Override
    public TokenService get() {
        return provideTokenService();
    }

    /**
     * Returns the shared instance instead of allocating a new one, which works because the factory
     * has no fields.
     */
    public static ServicesModule_ProvideTokenServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Delegates to ServicesModule.INSTANCE and passes the result through Preconditions.checkNotNullFromProvides before returning
     * it.
     */
    public static TokenService provideTokenService() {
        TokenService service = ServicesModule.INSTANCE.provideTokenService();
        Preconditions.checkNotNullFromProvides(service);
        return service;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvideTokenServiceFactory INSTANCE = new ServicesModule_ProvideTokenServiceFactory();

        private InstanceHolder() {}
    }
}
