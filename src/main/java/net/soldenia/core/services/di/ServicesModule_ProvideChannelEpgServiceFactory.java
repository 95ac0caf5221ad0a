package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.ChannelEpgService;

/**
 * Stateless, so create() always returns the same holder instance. Each get() asks ServicesModule
 * for the ChannelEpgService again.
 */
public final class ServicesModule_ProvideChannelEpgServiceFactory implements c_2 {
  @Override
  public ChannelEpgService get() {
    return provideChannelEpgService();
  }

  public static ServicesModule_ProvideChannelEpgServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelEpgService provideChannelEpgService() {
    ChannelEpgService service = ServicesModule.INSTANCE.provideChannelEpgService();
    g_2.k(service);
    return service;
  }

  /**
   * The instance is built when the holder class first loads, which happens on the first create().
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvideChannelEpgServiceFactory INSTANCE = new ServicesModule_ProvideChannelEpgServiceFactory();

    private InstanceHolder() {}
  }
}
