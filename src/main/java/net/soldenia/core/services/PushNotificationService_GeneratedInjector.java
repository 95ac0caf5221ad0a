package net.soldenia.core.services;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point of the service component that injects a PushNotificationService; the component
 * implements it.
 */
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushNotificationService_GeneratedInjector {
  void injectPushNotificationService(PushNotificationService pushNotificationService);
}
