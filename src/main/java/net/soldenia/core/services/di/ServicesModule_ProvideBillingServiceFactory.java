/*
 * Supplies BillingService from a Context. get() reads the context from its provider, passes it to
 * the ServicesModule singleton and rejects a null result. Unlike the no-argument factories here,
 * each create() builds a new factory around the provider it is given.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import net.soldenia.core.services.billing.BillingService;

public final class ServicesModule_ProvideBillingServiceFactory implements Factory<BillingService> {
  private final Provider<?> contextProvider;

  private ServicesModule_ProvideBillingServiceFactory(Provider<?> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingService get() {
    // The provider must yield a Context; any other type throws ClassCastException.
    return provideBillingService((Context) contextProvider.get());
  }

  public static ServicesModule_ProvideBillingServiceFactory create(
      Provider<?> contextProvider) {
    return new ServicesModule_ProvideBillingServiceFactory(contextProvider);
  }

  public static BillingService provideBillingService(Context context) {
    BillingService service = ServicesModule.INSTANCE.provideBillingService(context);
    // A null from the module throws NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
