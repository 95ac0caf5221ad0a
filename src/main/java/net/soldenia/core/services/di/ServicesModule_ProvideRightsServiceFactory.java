/*
 * Supplies RightsService by asking the ServicesModule singleton on every get() and rejecting null
 * before returning. The factory has no fields, so create returns one shared instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.RightsService;

public final class ServicesModule_ProvideRightsServiceFactory implements Factory<RightsService> {
  @Override
  public RightsService get() {
    return provideRightsService();
  }

  public static ServicesModule_ProvideRightsServiceFactory create() {
    // Comes from InstanceHolder, initialised once when the holder class is first used.
    return InstanceHolder.INSTANCE;
  }

  public static RightsService provideRightsService() {
    RightsService service = ServicesModule.INSTANCE.provideRightsService();
    // A null result throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideRightsServiceFactory INSTANCE = new ServicesModule_ProvideRightsServiceFactory();

    private InstanceHolder() {}
  }
}
