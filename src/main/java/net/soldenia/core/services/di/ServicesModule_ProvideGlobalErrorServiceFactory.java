/*
 * Supplies GlobalErrorService by asking the ServicesModule singleton on every get(), with a null
 * check between the module and the caller. The factory is stateless, and create returns a single
 * shared instance of it.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.GlobalErrorService;

public final class ServicesModule_ProvideGlobalErrorServiceFactory implements Factory<GlobalErrorService> {
  @Override
  public GlobalErrorService get() {
    return provideGlobalErrorService();
  }

  public static ServicesModule_ProvideGlobalErrorServiceFactory create() {
    // The shared instance comes from InstanceHolder, which is initialised on first use.
    return InstanceHolder.INSTANCE;
  }

  public static GlobalErrorService provideGlobalErrorService() {
    GlobalErrorService service = ServicesModule.INSTANCE.provideGlobalErrorService();
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideGlobalErrorServiceFactory INSTANCE = new ServicesModule_ProvideGlobalErrorServiceFactory();

    private InstanceHolder() {}
  }
}
