/*
 * Supplies NetworkService by asking the ServicesModule singleton on every get() and throwing on
 * null. create returns one shared factory instance, since there is nothing per-instance to keep.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.NetworkService;

public final class ServicesModule_ProvideNetworkServiceFactory implements Factory<NetworkService> {
  @Override
  public NetworkService get() {
    return provideNetworkService();
  }

  public static ServicesModule_ProvideNetworkServiceFactory create() {
    // Lazily built by the class loading of InstanceHolder, and then shared.
    return InstanceHolder.INSTANCE;
  }

  public static NetworkService provideNetworkService() {
    NetworkService service = ServicesModule.INSTANCE.provideNetworkService();
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideNetworkServiceFactory INSTANCE = new ServicesModule_ProvideNetworkServiceFactory();

    private InstanceHolder() {}
  }
}
