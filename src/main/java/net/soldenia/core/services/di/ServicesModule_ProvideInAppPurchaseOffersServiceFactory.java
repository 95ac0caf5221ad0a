/*
 * Supplies InAppPurchaseOffersService. Each get() goes through the static
 * provideInAppPurchaseOffersService, which asks the ServicesModule singleton and rejects a null
 * result. The factory has no fields, so create hands every caller the same instance from
 * InstanceHolder.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.InAppPurchaseOffersService;

public final class ServicesModule_ProvideInAppPurchaseOffersServiceFactory implements Factory<InAppPurchaseOffersService> {
  @Override
  public InAppPurchaseOffersService get() {
    return provideInAppPurchaseOffersService();
  }

  public static ServicesModule_ProvideInAppPurchaseOffersServiceFactory create() {
    // Lazily built the first time InstanceHolder is touched, and the same object on every later
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static InAppPurchaseOffersService provideInAppPurchaseOffersService() {
    InAppPurchaseOffersService service = ServicesModule.INSTANCE.provideInAppPurchaseOffersService();
    // A null from the module throws NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideInAppPurchaseOffersServiceFactory INSTANCE = new ServicesModule_ProvideInAppPurchaseOffersServiceFactory();

    private InstanceHolder() {}
  }
}
