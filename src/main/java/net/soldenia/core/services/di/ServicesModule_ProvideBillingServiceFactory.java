package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import android.content.Context;

import net.soldenia.core.services.billing.BillingService;

/**
 * Unlike the no-argument service factories, this reads contextProvider on every get(). Each call
 * therefore hands the module whatever Context the provider yields at that moment.
 */
public final class ServicesModule_ProvideBillingServiceFactory implements c_2 {
  private final c_2 contextProvider;

  private ServicesModule_ProvideBillingServiceFactory(c_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingService get() {
    return provideBillingService((Context) contextProvider.get());
  }

  public static ServicesModule_ProvideBillingServiceFactory create(
      c_2 contextProvider) {
    return new ServicesModule_ProvideBillingServiceFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context.
   */
  public static BillingService provideBillingService(Context context) {
    BillingService service = ServicesModule.INSTANCE.provideBillingService(context);
    g_2.k(service);
    return service;
  }
}
