package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.PortalService;

/**
 * Stateless, so create() always returns the same instance. Each get() delegates to ServicesModule
 * for the PortalService.
 */
public final class ServicesModule_ProvidePortalServiceFactory implements c_2 {
  @Override
  public PortalService get() {
    return providePortalService();
  }

  public static ServicesModule_ProvidePortalServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PortalService providePortalService() {
    PortalService service = ServicesModule.INSTANCE.providePortalService();
    g_2.k(service);
    return service;
  }

  /**
   * Built lazily when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvidePortalServiceFactory INSTANCE = new ServicesModule_ProvidePortalServiceFactory();

    private InstanceHolder() {}
  }
}
