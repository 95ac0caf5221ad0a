/*
 * Supplies ProfilesService by calling the ServicesModule singleton on every get() and checking the
 * result for null. Being stateless, the factory is shared, and create returns that single object.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.ProfilesService;

public final class ServicesModule_ProvideProfilesServiceFactory implements Factory<ProfilesService> {
  @Override
  public ProfilesService get() {
    return provideProfilesService();
  }

  public static ServicesModule_ProvideProfilesServiceFactory create() {
    // InstanceHolder's field is set once, on first use of the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static ProfilesService provideProfilesService() {
    ProfilesService service = ServicesModule.INSTANCE.provideProfilesService();
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideProfilesServiceFactory INSTANCE = new ServicesModule_ProvideProfilesServiceFactory();

    private InstanceHolder() {}
  }
}
