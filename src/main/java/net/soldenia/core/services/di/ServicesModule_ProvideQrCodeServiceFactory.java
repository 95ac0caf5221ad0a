package net.soldenia.core.services.di;

import W4.g_2;

import Y8.c_2;

import net.soldenia.core.services.QrCodeService;

/**
 * Stateless, so create() always returns the same instance. Each get() asks ServicesModule for the
 * QrCodeService.
 */
public final class ServicesModule_ProvideQrCodeServiceFactory implements c_2 {
  @Override
  public QrCodeService get() {
    return provideQrCodeService();
  }

  public static ServicesModule_ProvideQrCodeServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeService provideQrCodeService() {
    QrCodeService service = ServicesModule.INSTANCE.provideQrCodeService();
    g_2.k(service);
    return service;
  }

  /**
   * Built lazily when create() first loads this holder class.
   */
  public static final class InstanceHolder {
    static final ServicesModule_ProvideQrCodeServiceFactory INSTANCE = new ServicesModule_ProvideQrCodeServiceFactory();

    private InstanceHolder() {}
  }
}
