/*
 * Supplies ParentalTokenService through the ServicesModule singleton, called anew on each get(),
 * and rejects a null result before returning. The factory is stateless, so create hands out a
 * single shared instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.ParentalTokenService;

public final class ServicesModule_ProvideParentalTokenServiceFactory implements Factory<ParentalTokenService> {
  @Override
  public ParentalTokenService get() {
    return provideParentalTokenService();
  }

  public static ServicesModule_ProvideParentalTokenServiceFactory create() {
    // The shared instance is created when InstanceHolder is first loaded, not when this class
    // loads.
    return InstanceHolder.INSTANCE;
  }

  public static ParentalTokenService provideParentalTokenService() {
    ParentalTokenService service = ServicesModule.INSTANCE.provideParentalTokenService();
    // A null from the module throws NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideParentalTokenServiceFactory INSTANCE = new ServicesModule_ProvideParentalTokenServiceFactory();

    private InstanceHolder() {}
  }
}
