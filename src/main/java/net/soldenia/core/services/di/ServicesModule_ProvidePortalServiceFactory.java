/*
 * Supplies PortalService by asking the ServicesModule singleton each time get() runs and rejecting
 * null. The factory holds no state, so create returns one shared instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.PortalService;

public final class ServicesModule_ProvidePortalServiceFactory implements Factory<PortalService> {
  @Override
  public PortalService get() {
    return providePortalService();
  }

  public static ServicesModule_ProvidePortalServiceFactory create() {
    // Built lazily when InstanceHolder is first used, then reused by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static PortalService providePortalService() {
    PortalService service = ServicesModule.INSTANCE.providePortalService();
    // A null result throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvidePortalServiceFactory INSTANCE = new ServicesModule_ProvidePortalServiceFactory();

    private InstanceHolder() {}
  }
}
