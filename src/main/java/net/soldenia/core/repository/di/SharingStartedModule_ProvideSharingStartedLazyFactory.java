package net.soldenia.core.repository.di;

import app.di.providers.SharingStartedLazyHolder;

import W4.g_2;

import Y8.c_2;

import Za.j0_2;

public final class SharingStartedModule_ProvideSharingStartedLazyFactory implements c_2 {
    @Override
    public j0_2 get() {
        return provideSharingStartedLazy();
    }

    /**
     * Reuses the holder's single instance; the factory has no fields.
     */
    public static SharingStartedModule_ProvideSharingStartedLazyFactory create() {
        return SharingStartedLazyHolder.INSTANCE;
    }

    /**
     * No caching here; SharingStartedModule is asked on every call.
     */
    public static j0_2 provideSharingStartedLazy() {
        j0_2 provideSharingStartedLazy = SharingStartedModule.INSTANCE.provideSharingStartedLazy();
        g_2.k(provideSharingStartedLazy);
        return provideSharingStartedLazy;
    }
}
