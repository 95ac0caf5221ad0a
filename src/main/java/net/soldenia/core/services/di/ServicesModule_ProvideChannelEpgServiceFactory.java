/*
 * Supplies ChannelEpgService by calling the ServicesModule singleton on each get() and rejecting a
 * null result. The factory holds no fields, so create returns one shared instance.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.ChannelEpgService;

public final class ServicesModule_ProvideChannelEpgServiceFactory implements Factory<ChannelEpgService> {
  @Override
  public ChannelEpgService get() {
    return provideChannelEpgService();
  }

  public static ServicesModule_ProvideChannelEpgServiceFactory create() {
    // The holder's static field is set when the holder class is first used, giving one factory for
    // every caller.
    return InstanceHolder.INSTANCE;
  }

  public static ChannelEpgService provideChannelEpgService() {
    ChannelEpgService service = ServicesModule.INSTANCE.provideChannelEpgService();
    // A null from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideChannelEpgServiceFactory INSTANCE = new ServicesModule_ProvideChannelEpgServiceFactory();

    private InstanceHolder() {}
  }
}
