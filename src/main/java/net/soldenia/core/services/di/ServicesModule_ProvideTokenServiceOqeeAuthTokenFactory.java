package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.repository.OqeeAuthToken;

public final class ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory implements c_2 {
    @Override
    public OqeeAuthToken get() {
        return provideTokenServiceOqeeAuthToken();
    }

    /**
     * Every call returns the same factory instance, so callers may share it.
     */
    public static ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The token comes from ServicesModule.INSTANCE and goes through g_2.k before it is returned.
     */
    public static OqeeAuthToken provideTokenServiceOqeeAuthToken() {
        OqeeAuthToken token = ServicesModule.INSTANCE.provideTokenServiceOqeeAuthToken();
        g_2.k(token);
        return token;
    }

    public static final class InstanceHolder {
        static final ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory INSTANCE = new ServicesModule_ProvideTokenServiceOqeeAuthTokenFactory();

        private InstanceHolder() {}
    }
}
