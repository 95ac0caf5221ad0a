/*
 * Supplies SharedPrefService by calling the ServicesModule singleton anew on each get() and
 * checking the result for null. Because the factory keeps no state, create always returns the same
 * shared instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.SharedPrefService;

public final class ServicesModule_ProvideSharedPrefServiceFactory implements Factory<SharedPrefService> {
  @Override
  public SharedPrefService get() {
    return provideSharedPrefService();
  }

  public static ServicesModule_ProvideSharedPrefServiceFactory create() {
    // The holder's field is built on first use, so the shared factory is created only once it is
    // needed.
    return InstanceHolder.INSTANCE;
  }

  public static SharedPrefService provideSharedPrefService() {
    SharedPrefService service = ServicesModule.INSTANCE.provideSharedPrefService();
    // Throws NullPointerException when the module returns null, so callers never receive null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideSharedPrefServiceFactory INSTANCE = new ServicesModule_ProvideSharedPrefServiceFactory();

    private InstanceHolder() {}
  }
}
