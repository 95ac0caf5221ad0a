/*
 * Supplies a LicenseSource built by PlayerModule.providesDiagnosticInfoProvider from a DrmInfo.
 * get asks the held DrmInfo provider for a value, then passes it to the static method, which can
 * also be called directly by code that already holds a DrmInfo.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import drm.LicenseSource;
import drm.DrmInfo;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesDiagnosticInfoProvider; each call goes back to the module. */
public final class PlayerModule_ProvidesDiagnosticInfoProviderFactory implements Factory<LicenseSource> {
    /**
     * Asked for a value on every get call.
     */
    private final Provider<DrmInfo> drmInfoProviderProvider;

    public PlayerModule_ProvidesDiagnosticInfoProviderFactory(Provider<DrmInfo> drmInfoProviderProvider) {
        this.drmInfoProviderProvider = drmInfoProviderProvider;
    }

    @Override
    public LicenseSource get() {
        return providesDiagnosticInfoProvider(drmInfoProviderProvider.get());
    }

    public static PlayerModule_ProvidesDiagnosticInfoProviderFactory create(Provider<DrmInfo> drmInfoProviderProvider) {
        return new PlayerModule_ProvidesDiagnosticInfoProviderFactory(drmInfoProviderProvider);
    }

    public static LicenseSource providesDiagnosticInfoProvider(DrmInfo drmInfoProvider) {
        LicenseSource instance = PlayerModule.INSTANCE.providesDiagnosticInfoProvider(drmInfoProvider);
        // A null from the module fails here with a NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
