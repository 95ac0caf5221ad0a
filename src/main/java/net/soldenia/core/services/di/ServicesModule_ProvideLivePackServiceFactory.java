/*
 * Supplies LivePackService from the ServicesModule singleton, asking it anew on each get() and
 * failing on null. create returns one shared factory, since the factory holds no state.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.LivePackService;

public final class ServicesModule_ProvideLivePackServiceFactory implements Factory<LivePackService> {
  @Override
  public LivePackService get() {
    return provideLivePackService();
  }

  public static ServicesModule_ProvideLivePackServiceFactory create() {
    // InstanceHolder defers building the factory until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static LivePackService provideLivePackService() {
    LivePackService service = ServicesModule.INSTANCE.provideLivePackService();
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideLivePackServiceFactory INSTANCE = new ServicesModule_ProvideLivePackServiceFactory();

    private InstanceHolder() {}
  }
}
