package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.ParentalTokenService;

/**
 * Stateless, so every create() returns the same factory. Each get() goes back to ServicesModule
 * for the ParentalTokenService.
 */
public final class ServicesModule_ProvideParentalTokenServiceFactory implements c_2 {
  @Override
  public ParentalTokenService get() {
    return provideParentalTokenService();
  }

  public static ServicesModule_ProvideParentalTokenServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParentalTokenService provideParentalTokenService() {
    ParentalTokenService service = ServicesModule.INSTANCE.provideParentalTokenService();
    g_2.k(service);
    return service;
  }

  /**
   * The instance is built once, on the first create() that touches this holder.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvideParentalTokenServiceFactory INSTANCE = new ServicesModule_ProvideParentalTokenServiceFactory();

    private InstanceHolder() {}
  }
}
