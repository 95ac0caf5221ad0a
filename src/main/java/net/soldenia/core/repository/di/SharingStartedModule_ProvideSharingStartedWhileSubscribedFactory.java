/*
 * Provides the while-subscribed SharingStarted policy to Dagger. get holds nothing itself and goes
 * through the static provider to SharingStartedModule.INSTANCE on each call.
 */
package net.soldenia.core.repository.di;

import app.di.providers.SharingStartedWhileSubscribedHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import kotlinx.coroutines.flow.SharingStarted;

public final class SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory implements Factory<SharingStarted> {
    @Override
    public SharingStarted get() {
        return provideSharingStartedWhileSubscribed();
    }

    public static SharingStartedModule_ProvideSharingStartedWhileSubscribedFactory create() {
        return SharingStartedWhileSubscribedHolder.factory;
    }

    public static SharingStarted provideSharingStartedWhileSubscribed() {
        SharingStarted provideSharingStartedWhileSubscribed = SharingStartedModule.INSTANCE.provideSharingStartedWhileSubscribed();
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // get never hands a null strategy to its injection site.
        Preconditions.checkNotNullFromProvides(provideSharingStartedWhileSubscribed);
        return provideSharingStartedWhileSubscribed;
    }
}
