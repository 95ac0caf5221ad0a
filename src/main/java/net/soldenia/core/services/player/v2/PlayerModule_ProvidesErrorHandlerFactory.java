/*
 * Supplies the ErrorTag that PlayerModule.providesErrorHandler builds from a DrmInfo. get takes a
 * DrmInfo from the held provider and passes it to the static method, which runs the module and
 * rejects a null result.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.error2.ErrorTag;
import drm.DrmInfo;
import javax.inject.Provider;

/** The Dagger factory of PlayerModule.providesErrorHandler; each call goes back to the module. */
public final class PlayerModule_ProvidesErrorHandlerFactory implements Factory<ErrorTag> {
    private final Provider<DrmInfo> drmInfoProviderProvider;

    public PlayerModule_ProvidesErrorHandlerFactory(Provider<DrmInfo> drmInfoProviderProvider) {
        this.drmInfoProviderProvider = drmInfoProviderProvider;
    }

    @Override
    public ErrorTag get() {
        // The DrmInfo is fetched when get is called, not when the factory is created.
        return providesErrorHandler(drmInfoProviderProvider.get());
    }

    public static PlayerModule_ProvidesErrorHandlerFactory create(Provider<DrmInfo> drmInfoProviderProvider) {
        return new PlayerModule_ProvidesErrorHandlerFactory(drmInfoProviderProvider);
    }

    public static ErrorTag providesErrorHandler(DrmInfo drmInfoProvider) {
        ErrorTag instance = PlayerModule.INSTANCE.providesErrorHandler(drmInfoProvider);
        // Null is refused with a NullPointerException.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
