/*
 * Supplies the RamStorageUtils that PlayerModule creates; it needs no dependencies, so create and
 * get take no arguments.
 */
package net.soldenia.core.services.player.v2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import storage.RamStorageUtils;

/** The Dagger factory of PlayerModule.providesRamStorageUtils; each call goes back to the module. */
public final class PlayerModule_ProvidesRamStorageUtilsFactory implements Factory<RamStorageUtils> {
    @Override
    public RamStorageUtils get() {
        return providesRamStorageUtils();
    }

    public static PlayerModule_ProvidesRamStorageUtilsFactory create() {
        return new PlayerModule_ProvidesRamStorageUtilsFactory();
    }

    /**
     * Can be called without a factory instance.
     */
    public static RamStorageUtils providesRamStorageUtils() {
        RamStorageUtils instance = PlayerModule.INSTANCE.providesRamStorageUtils();
        // The module's result must not be null; a null throws a NullPointerException here.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
