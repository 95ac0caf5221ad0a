/*
 * Supplies the lazy SharingStarted policy to Dagger. get forwards to the static provider, which
 * reads the policy from the SharingStartedModule singleton and checks it for null.
 */
package net.soldenia.core.repository.di;

import app.di.providers.SharingStartedLazyHolder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import kotlinx.coroutines.flow.SharingStarted;

public final class SharingStartedModule_ProvideSharingStartedLazyFactory implements Factory<SharingStarted> {
    @Override
    public SharingStarted get() {
        return provideSharingStartedLazy();
    }

    public static SharingStartedModule_ProvideSharingStartedLazyFactory create() {
        // Returns the factory kept in SharingStartedLazyHolder rather than constructing a new one.
        return SharingStartedLazyHolder.factory;
    }

    public static SharingStarted provideSharingStartedLazy() {
        SharingStarted provideSharingStartedLazy = SharingStartedModule.INSTANCE.provideSharingStartedLazy();
        Preconditions.checkNotNullFromProvides(provideSharingStartedLazy);
        return provideSharingStartedLazy;
    }
}
