/*
 * Fills the notificationService field of a PushNotificationService after the object exists. Each
 * injectMembers call asks the provider for a value and writes it through the static
 * injectNotificationService. Code that already holds a NotificationService can call that static
 * method directly.
 */
package net.soldenia.core.services;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class PushNotificationService_MembersInjector implements MembersInjector {
  private final Provider notificationServiceProvider;

  private PushNotificationService_MembersInjector(
      Provider notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  public static MembersInjector create(
      Provider notificationServiceProvider) {
    return new PushNotificationService_MembersInjector(notificationServiceProvider);
  }

  /**
   * Untyped overload required by MembersInjector. Passing anything other than a PushNotificationService throws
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
    // A direct field write, so the field must be visible from this package. Each call replaces the
    // previous value, including one injected earlier.
    instance.notificationService = notificationService;
  }
}
