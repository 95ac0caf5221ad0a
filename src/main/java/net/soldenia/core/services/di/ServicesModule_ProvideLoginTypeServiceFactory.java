/*
 * Supplies LoginTypeService by calling the ServicesModule singleton each time get() runs and
 * rejecting a null result. The stateless factory is shared, so create always returns the same
 * object.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.LoginTypeService;

public final class ServicesModule_ProvideLoginTypeServiceFactory implements Factory<LoginTypeService> {
  @Override
  public LoginTypeService get() {
    return provideLoginTypeService();
  }

  public static ServicesModule_ProvideLoginTypeServiceFactory create() {
    // Returned from InstanceHolder, whose field is initialised once when the holder class is first
    // used.
    return InstanceHolder.INSTANCE;
  }

  public static LoginTypeService provideLoginTypeService() {
    LoginTypeService service = ServicesModule.INSTANCE.provideLoginTypeService();
    // A null result throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideLoginTypeServiceFactory INSTANCE = new ServicesModule_ProvideLoginTypeServiceFactory();

    private InstanceHolder() {}
  }
}
