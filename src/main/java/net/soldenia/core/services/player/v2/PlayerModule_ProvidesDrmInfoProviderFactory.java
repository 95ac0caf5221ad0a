/*
 * Supplies the DrmInfo made by PlayerModule; the factory has no dependencies, so create just
 * returns a new, stateless instance.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import drm.DrmInfo;

/** The Dagger factory of PlayerModule.providesDrmInfoProvider; each call goes back to the module. */
public final class PlayerModule_ProvidesDrmInfoProviderFactory implements Factory<DrmInfo> {
    @Override
    public DrmInfo get() {
        return providesDrmInfoProvider();
    }

    public static PlayerModule_ProvidesDrmInfoProviderFactory create() {
        return new PlayerModule_ProvidesDrmInfoProviderFactory();
    }

    public static DrmInfo providesDrmInfoProvider() {
        DrmInfo instance = PlayerModule.INSTANCE.providesDrmInfoProvider();
        // A null DrmInfo from the module stops here with a NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
