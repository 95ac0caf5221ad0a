/*
 * Base for the push messaging service that fills its fields by injection when the service is
 * created. The component manager is built lazily on first access, and componentManager and
 * generatedComponent both route through it. onCreate calls inject before super.onCreate, and the
 * injected flag turns every later inject call into a no-op.
 */
package net.soldenia.core.services;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_PushNotificationService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread skipping the lock in getComponentManager still sees a fully built
   * manager once another thread has written it.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Read and written without the lock, so it only stops repeat injection among calls that see each
   * other's write.
   */
  private boolean injected = false;

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  // Lazily creates the component manager with double-checked locking.
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injection call, so if injection throws, later inject calls will
      // not retry.
      injected = true;
      ((PushNotificationService_GeneratedInjector) generatedComponent()).injectPushNotificationService((PushNotificationService) this);
    }
  }

  @Override
  public void onCreate() {
    // Runs first so that injected fields are in place before the parent's onCreate logic runs.
    inject();
    super.onCreate();
  }
}
