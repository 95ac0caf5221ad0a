/*
 * Supplies PromoService by asking the ServicesModule singleton on every get() and rejecting a null
 * result. The stateless factory is shared, so create always returns the same object.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.PromoService;

public final class ServicesModule_ProvidePromoServiceFactory implements Factory<PromoService> {
  @Override
  public PromoService get() {
    return providePromoService();
  }

  public static ServicesModule_ProvidePromoServiceFactory create() {
    // Returned from InstanceHolder, which builds it once on first use.
    return InstanceHolder.INSTANCE;
  }

  public static PromoService providePromoService() {
    PromoService service = ServicesModule.INSTANCE.providePromoService();
    // A null from the module throws NullPointerException.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvidePromoServiceFactory INSTANCE = new ServicesModule_ProvidePromoServiceFactory();

    private InstanceHolder() {}
  }
}
