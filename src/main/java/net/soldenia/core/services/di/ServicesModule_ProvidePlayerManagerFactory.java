/*
 * Supplies PlayerManager by calling the ServicesModule singleton on every get() and failing on a
 * null result. create returns one shared factory, because the factory has no fields.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.player.PlayerManager;

public final class ServicesModule_ProvidePlayerManagerFactory implements Factory<PlayerManager> {
  @Override
  public PlayerManager get() {
    return providePlayerManager();
  }

  public static ServicesModule_ProvidePlayerManagerFactory create() {
    // Comes from InstanceHolder, which is initialised once on first use.
    return InstanceHolder.INSTANCE;
  }

  public static PlayerManager providePlayerManager() {
    PlayerManager manager = ServicesModule.INSTANCE.providePlayerManager();
    // Throws NullPointerException if the module returns null.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvidePlayerManagerFactory INSTANCE = new ServicesModule_ProvidePlayerManagerFactory();

    private InstanceHolder() {}
  }
}
