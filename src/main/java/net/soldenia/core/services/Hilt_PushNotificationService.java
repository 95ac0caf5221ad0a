package net.soldenia.core.services;

import U8.i_2;

import X8.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_PushNotificationService extends FirebaseMessagingService implements b_2 {
  /**
   * This must stay volatile for the double-checked locking below. Without it, another thread could
   * see a partly built manager.
   */
  private volatile i_2 componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * This flag is not volatile and is not locked. It only stops a second injection when inject() is
   * called again on the same thread.
   */
  private boolean injected = false;

  public b_2 componentManager() {
    return getComponentManager();
  }

  // Lazily creates the component manager with double-checked locking.
  public final i_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public i_2 createComponentManager() {
    return new i_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((PushNotificationService_GeneratedInjector) generatedComponent()).injectPushNotificationService((PushNotificationService) this);
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
