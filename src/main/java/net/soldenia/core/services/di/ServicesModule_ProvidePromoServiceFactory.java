package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.PromoService;

/**
 * Stateless, so create() returns one shared factory. Each get() delegates to ServicesModule for
 * the PromoService.
 */
public final class ServicesModule_ProvidePromoServiceFactory implements c_2 {
  @Override
  public PromoService get() {
    return providePromoService();
  }

  public static ServicesModule_ProvidePromoServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromoService providePromoService() {
    PromoService service = ServicesModule.INSTANCE.providePromoService();
    g_2.k(service);
    return service;
  }

  /**
   * Built lazily when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvidePromoServiceFactory INSTANCE = new ServicesModule_ProvidePromoServiceFactory();

    private InstanceHolder() {}
  }
}
