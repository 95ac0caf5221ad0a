/*
 * Supplies the OqeeAuthToken to Dagger by forwarding get() to the static
 * provideTokenServiceOqeeAuthToken, which asks ServicesModule.INSTANCE again on each call. The
 * factory keeps no state, so one shared object from InstanceHolder serves every caller of
 * create().
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.repository.OqeeAuthToken;

public final class ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory implements Factory<OqeeAuthToken> {
    @Override
    public OqeeAuthToken get() {
        return provideTokenServiceOqeeAuthToken();
    }

    public static ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The token comes from ServicesModule.INSTANCE and goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static OqeeAuthToken provideTokenServiceOqeeAuthToken() {
        OqeeAuthToken token = ServicesModule.INSTANCE.provideTokenServiceOqeeAuthToken();
        Preconditions.checkNotNullFromProvides(token);
        return token;
    }

    public static final class InstanceHolder {
        /**
         * Loaded only when create() first reads it, and the JVM runs class initialization once, so
         * all callers get this same object.
         */
        static final ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory INSTANCE = new ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory();

        private InstanceHolder() {}
    }
}
