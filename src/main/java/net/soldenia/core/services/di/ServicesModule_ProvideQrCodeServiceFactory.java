/*
 * Supplies QrCodeService by calling the ServicesModule singleton each time get() runs and failing
 * on null. create hands out one shared factory, since there is no per-instance state.
 */
package net.soldenia.core.services.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import net.soldenia.core.services.QrCodeService;

public final class ServicesModule_ProvideQrCodeServiceFactory implements Factory<QrCodeService> {
  @Override
  public QrCodeService get() {
    return provideQrCodeService();
  }

  public static ServicesModule_ProvideQrCodeServiceFactory create() {
    // Lazily built through InstanceHolder's class initialisation, then reused.
    return InstanceHolder.INSTANCE;
  }

  public static QrCodeService provideQrCodeService() {
    QrCodeService service = ServicesModule.INSTANCE.provideQrCodeService();
    // Throws NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }

  public static final class InstanceHolder {
    static final ServicesModule_ProvideQrCodeServiceFactory INSTANCE = new ServicesModule_ProvideQrCodeServiceFactory();

    private InstanceHolder() {}
  }
}
