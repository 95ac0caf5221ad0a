/*
 * Supplies the AuthService binding by asking the ServicesModule singleton on every get() and
 * throwing if it returns null. The factory has no state, so create always hands back one shared
 * instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.AuthService;

public final class ServicesModule_ProvideAuthServiceFactory implements Factory<AuthService> {
  @Override
  public AuthService get() {
    return provideAuthService();
  }

  public static ServicesModule_ProvideAuthServiceFactory create() {
    // InstanceHolder is initialised on the first create(), so the shared factory is built once,
    // lazily, by class loading.
    return InstanceHolder.INSTANCE;
  }

  public static AuthService provideAuthService() {
    AuthService service = ServicesModule.INSTANCE.provideAuthService();
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideAuthServiceFactory INSTANCE = new ServicesModule_ProvideAuthServiceFactory();

    private InstanceHolder() {}
  }
}
