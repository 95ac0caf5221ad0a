package net.soldenia.core.services;

import Y8.c_2;

import P8.a_2;

public final class PushNotificationService_MembersInjector implements a_2 {
  private final c_2 notificationServiceProvider;

  private PushNotificationService_MembersInjector(
      c_2 notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static a_2 create(
      c_2 notificationServiceProvider) {
    return new PushNotificationService_MembersInjector(notificationServiceProvider);
  }

  /**
   * Untyped overload required by a_2. Passing anything other than a PushNotificationService throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((PushNotificationService) instance);
  }

  public void injectMembers(PushNotificationService instance) {
    injectNotificationService(instance, (NotificationService) notificationServiceProvider.get());
  }

  public static void injectNotificationService(PushNotificationService instance,
      NotificationService notificationService) {
    // The field is assigned directly, so notificationService must stay non-private and visible to
    // this package.
    instance.notificationService = notificationService;
  }
}
