/*
 * Builds NotificationService from a Context, an IO CoroutineDispatcher and a SharedPrefService.
 * Each comes from its own raw provider when get() runs and is cast to the constructor's parameter
 * type. create wraps the three providers, and newInstance takes already resolved values. No
 * instance is kept, so every get() constructs a new service.
 */
package net.soldenia.core.services;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Provider;

import android.content.Context;

public final class NotificationService_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider ioDispatcherProvider;

  private final Provider sharedPrefServiceProvider;

  private NotificationService_Factory(Provider contextProvider,
      Provider ioDispatcherProvider,
      Provider sharedPrefServiceProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.sharedPrefServiceProvider = sharedPrefServiceProvider;
  }

  @Override
  public NotificationService get() {
    // A provider yielding the wrong type fails here with ClassCastException, before the
    // constructor runs.
    return newInstance((Context) contextProvider.get(), (CoroutineDispatcher) ioDispatcherProvider.get(), (SharedPrefService) sharedPrefServiceProvider.get());
  }

  public static NotificationService_Factory create(Provider contextProvider,
      Provider ioDispatcherProvider,
      Provider sharedPrefServiceProvider) {
    return new NotificationService_Factory(contextProvider, ioDispatcherProvider, sharedPrefServiceProvider);
  }

  public static NotificationService newInstance(Context context, CoroutineDispatcher ioDispatcher,
      SharedPrefService sharedPrefService) {
    return new NotificationService(context, ioDispatcher, sharedPrefService);
  }
}
