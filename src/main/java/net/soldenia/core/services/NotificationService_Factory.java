package net.soldenia.core.services;

import Wa.v;

import Y8.c_2;

import android.content.Context;

/**
 * Each get() reads all three providers and returns a new NotificationService. Any scoping has to
 * be applied outside this factory.
 */
public final class NotificationService_Factory implements c_2 {
  private final c_2 contextProvider;

  private final c_2 ioDispatcherProvider;

  private final c_2 sharedPrefServiceProvider;

  private NotificationService_Factory(c_2 contextProvider,
      c_2 ioDispatcherProvider,
      c_2 sharedPrefServiceProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.sharedPrefServiceProvider = sharedPrefServiceProvider;
  }

  @Override
  public NotificationService get() {
    // The casts follow the constructor's parameter order: context, ioDispatcher, then
    // SharedPrefService. A provider of the wrong type fails here.
    return newInstance((Context) contextProvider.get(), (v) ioDispatcherProvider.get(), (SharedPrefService) sharedPrefServiceProvider.get());
  }

  public static NotificationService_Factory create(c_2 contextProvider,
      c_2 ioDispatcherProvider,
      c_2 sharedPrefServiceProvider) {
    return new NotificationService_Factory(contextProvider, ioDispatcherProvider, sharedPrefServiceProvider);
  }

  public static NotificationService newInstance(Context context, v ioDispatcher,
      SharedPrefService sharedPrefService) {
    return new NotificationService(context, ioDispatcher, sharedPrefService);
  }
}
