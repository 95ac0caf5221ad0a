package net.soldenia.core.repository.di;

import app.di.providers.SharingStartedWhileSubscribedHolder;

import W4.g_2;

import Y8.c_2;

import Za.j0_2;

public final class SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory implements c_2 {
    @Override
    public j0_2 get() {
        return provideSharingStartedWhileSubscribed();
    }

    /**
     * Hands out the holder's shared instance, since this factory carries no state.
     */
    public static SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory create() {
        return SharingStartedWhileSubscribedHolder.INSTANCE;
    }

    /**
     * Each call reaches SharingStartedModule again; whether values are reused is decided there.
     */
    public static j0_2 provideSharingStartedWhileSubscribed() {
        j0_2 provideSharingStartedWhileSubscribed = SharingStartedModule.INSTANCE.provideSharingStartedWhileSubscribed();
        g_2.k(provideSharingStartedWhileSubscribed);
        return provideSharingStartedWhileSubscribed;
    }
}
