package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.ProfilesService;

/**
 * Stateless, so create() always returns one shared factory. Each get() asks ServicesModule for the
 * ProfilesService.
 */
public final class ServicesModule_ProvideProfilesServiceFactory implements c_2 {
  @Override
  public ProfilesService get() {
    return provideProfilesService();
  }

  public static ServicesModule_ProvideProfilesServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilesService provideProfilesService() {
    ProfilesService service = ServicesModule.INSTANCE.provideProfilesService();
    g_2.k(service);
    return service;
  }

  /**
   * Built lazily when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvideProfilesServiceFactory INSTANCE = new ServicesModule_ProvideProfilesServiceFactory();

    private InstanceHolder() {}
  }
}
