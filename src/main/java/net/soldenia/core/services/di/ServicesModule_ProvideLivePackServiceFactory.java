package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.LivePackService;

/**
 * Stateless, so create() always returns the same instance. Each get() delegates to ServicesModule
 * for the LivePackService.
 */
public final class ServicesModule_ProvideLivePackServiceFactory implements c_2 {
  @Override
  public LivePackService get() {
    return provideLivePackService();
  }

  public static ServicesModule_ProvideLivePackServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LivePackService provideLivePackService() {
    LivePackService service = ServicesModule.INSTANCE.provideLivePackService();
    g_2.k(service);
    return service;
  }

  /**
   * Built lazily when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvideLivePackServiceFactory INSTANCE = new ServicesModule_ProvideLivePackServiceFactory();

    private InstanceHolder() {}
  }
}
