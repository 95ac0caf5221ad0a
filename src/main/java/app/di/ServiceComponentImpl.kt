/*
 * Gives each Hilt service its own component and fills the push notification service's
 * notificationService field when Hilt injects it. The Builder must receive the service before
 * build. Injection itself reads only the application component, not the stored service.
 */
package app.di

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Preconditions
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.services.NotificationService_Factory
import net.soldenia.core.services.PushNotificationService
import net.soldenia.core.services.PushNotificationService_GeneratedInjector
import net.soldenia.core.services.SharedPrefService

/**
 * The component of one Hilt service, built by Hilt's ServiceComponentManager through
 * [AppComponent.serviceComponentBuilder]; it injects the push notification service.
 */
class ServiceComponentImpl(
  @JvmField val appComponent: AppComponent,
  @JvmField val service: Service
) : ServiceComponent, GeneratedComponent, PushNotificationService_GeneratedInjector {

  /**
   * Builds a new NotificationService on every injection from the app context, the IO dispatcher
   * and the shared-preferences provider; this component caches nothing.
   */
  override fun injectPushNotificationService(pushNotificationService: PushNotificationService) {
    val context = appComponent.parentComponent.context
    // A missing context throws here, before the service's field is assigned.
    Preconditions.checkNotNull(context)
    pushNotificationService.notificationService = NotificationService_Factory.newInstance(
        context,
        DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
        appComponent.sharedPrefServiceProvider.get() as SharedPrefService)
  }

  /** Builds the component of one service. */
  class Builder(private val appComponent: AppComponent) : ServiceComponentBuilder {
    /**
     * Null until service is called; build rejects that state.
     */
    private var service: Service? = null

    override fun service(service: Service): Builder {
      this.service = Preconditions.checkNotNull(service)
      return this
    }

    /**
     * Throws IllegalStateException when service was never set, so the !! is reached only with a
     * service.
     */
    override fun build(): ServiceComponentImpl {
      Preconditions.checkBuilderRequirement(service, Service::class.java)
      return ServiceComponentImpl(appComponent, service!!)
    }
  }
}
