/*
 * Holds the application-wide dependency graph for a Hilt app. Each binding is a Provider<Any>
 * wrapped by DoubleCheck, so its first get() builds the object and every later get() returns that
 * same cached instance; callers cast the result to the type they expect. createAndroidTvStore and
 * provideTimeshiftingRightsHandler read several of these cached services and combine them into a
 * new object on each call. The aliased fields near the end expose the same Provider objects again
 * under service names, and the two builder overrides pass this component on to the
 * activity-retained and service component builders.
 */
package app.di

import app.launch.ParentComponent
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.services.player.v2.ads.di.AntiAdSkippingModule_ProvidesAntiAdSkippingHandlerFactory
import net.soldenia.core.services.player.v2.ads.di.AntiAdSkippingModule_ProvidesTimeshiftingRightsHandlerFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder

class AppComponent(
  val parentComponent: ParentComponent
) : TaskListener() {
  val selfReference: app.di.AppComponent
    get() = this

  /**
   * DoubleCheck.provider only wraps the SwitchingProvider here; the wrapped get() runs on the
   * first get() of this field, under a lock, and its result is kept for the life of this
   * component. The first number passed to SwitchingProvider differs per field, and each value from
   * 0 to 48 appears exactly once in this class.
   */
  val lazyBinding0: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 0, 1))

  /**
   * Read by appEventService() and aliased as self below, so both return one shared instance.
   */
  val appEventServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 1, 1))

  @JvmField val parentalTokenServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 2, 1))

  val lazyBinding3: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 3, 1))

  val lazyBinding4: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 4, 1))

  @JvmField val channelEpgServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 5, 1))

  @JvmField val sharedPrefServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 6, 1))

  /**
   * Declared before lazyBinding7 although its number is higher; DoubleCheck.provider does not call
   * get() on the wrapped provider when it is created, so the order of these declarations does not
   * decide when bindings are built.
   */
  @JvmField val channelRepositoryProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 8, 1))

  val lazyBinding7: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 7, 1))

  val lazyBinding9: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 9, 1))

  val lazyBinding11: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 11, 1))

  val lazyBinding14: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 14, 1))

  val lazyBinding13: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 13, 1))

  /**
   * consentServiceProvider, loginTypeServiceProvider and tokenServiceProvider are read by
   * createAndroidTvStore; sharedPrefServiceProvider is read there and by
   * provideTimeshiftingRightsHandler as well.
   */
  @JvmField val consentServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 16, 1))

  @JvmField val loginTypeServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 17, 1))

  @JvmField val tokenServiceProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 18, 1))

  val lazyBinding19: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 19, 1))

  val lazyBinding20: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 20, 1))

  val lazyBinding21: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 21, 1))

  val lazyBinding22: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 22, 1))

  val lazyBinding15: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 15, 1))

  val lazyBinding23: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 23, 1))

  val lazyBinding12: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 12, 1))

  val lazyBinding10: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 10, 1))

  val lazyBinding24: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 24, 1))

  val lazyBinding25: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 25, 1))

  val lazyBinding26: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 26, 1))

  val lazyBinding27: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 27, 1))

  val lazyBinding28: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 28, 1))

  val lazyBinding29: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 29, 1))

  val lazyBinding30: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 30, 1))

  val lazyBinding31: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 31, 1))

  val lazyBinding32: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 32, 1))

  val lazyBinding33: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 33, 1))

  val lazyBinding34: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 34, 1))

  val lazyBinding35: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 35, 1))

  val lazyBinding36: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 36, 1))

  val lazyBinding37: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 37, 1))

  val lazyBinding38: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 38, 1))

  val lazyBinding39: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 39, 1))

  val lazyBinding40: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 40, 1))

  val lazyBinding41: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 41, 1))

  val lazyBinding42: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 42, 1))

  val lazyBinding43: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 43, 1))

  val lazyBinding44: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 44, 1))

  val lazyBinding45: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 45, 1))

  val lazyBinding46: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 46, 1))

  val lazyBinding47: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 47, 1))

  val lazyBinding48: Provider<Any> = DoubleCheck.provider(SwitchingProvider(this, 48, 1))

  /** The store build's player source builder, under the name the category preview calls. */
  fun playerSourceBuilder(): net.soldenia.core.services.player.v2.PlayerSourceBuilder = createAndroidTvStore()

  /**
   * Builds a fresh TvPlayerSourceBuilder on every call, while the five services it receives are
   * the cached instances from their DoubleCheck providers, so two builders made here share the
   * same services.
   */
  fun createAndroidTvStore(): app.player5.TvPlayerSourceBuilder {
    // Each cast is checked only at run time because the providers are typed Provider<Any>; a
    // binding that yields another type fails here with ClassCastException.
    val consentService = consentServiceProvider.get() as net.soldenia.core.services.ConsentService
    val loginTypeService = loginTypeServiceProvider.get() as net.soldenia.core.services.LoginTypeService
    val parentalTokenService = parentalTokenServiceProvider.get() as
        net.soldenia.core.services.ParentalTokenService
    val sharedPrefService = sharedPrefServiceProvider.get() as
        net.soldenia.core.services.SharedPrefService
    val tokenService = tokenServiceProvider.get() as net.soldenia.core.services.TokenService
    // The first argument is a fixed literal for this build; the services are passed by name, so
    // their order in this call does not matter.
    return app.player5.TvPlayerSourceBuilder(
      "androidtv_store",
      consentService = consentService, 
      loginTypeService = loginTypeService, 
      parentalTokenService = parentalTokenService, 
      sharedPrefService = sharedPrefService, 
      tokenService = tokenService
    )
  }

  /**
   * Overrides the supertype's accessor with the cached AppEventService; the first call builds it,
   * and every later call, including reads through self, gets the same object.
   */
  override fun appEventService(): net.soldenia.core.services.event.AppEventService =
      appEventServiceProvider.get() as net.soldenia.core.services.event.AppEventService

  /**
   * Nothing here caches the result, so each call runs both module factory methods again: the
   * anti-ad-skipping handler is made from the default and IO dispatchers plus the cached channel
   * repository, channel EPG service and shared preference service, and is then passed to the
   * timeshifting-rights factory, whose result is returned as a SeekHandler.
   */
  fun provideTimeshiftingRightsHandler(): app.player4.SeekHandler =
      AntiAdSkippingModule_ProvidesTimeshiftingRightsHandlerFactory.providesTimeshiftingRightsHandler(
        AntiAdSkippingModule_ProvidesAntiAdSkippingHandlerFactory.providesAntiAdSkippingHandler(
          DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(), 
          DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(), 
          channelRepositoryProvider.get() as net.soldenia.core.repository.ChannelRepository, 
          channelEpgServiceProvider.get() as
              net.soldenia.core.services.ChannelEpgService, 
          sharedPrefServiceProvider.get() as
              net.soldenia.core.services.SharedPrefService
        )
      )

  // The names under which the activity, fragment and view-model components read the bindings above.
  @JvmField val self: Provider<Any> = appEventServiceProvider
  /**
   * These aliases must stay below the fields they copy: Kotlin runs property initializers in
   * declaration order, so a source declared later would not yet hold its provider when the alias
   * is set.
   */
  @JvmField val userRepositoryProvider: Provider<Any> = lazyBinding4
  @JvmField val diffusionRepositoryProvider: Provider<Any> = lazyBinding9
  @JvmField val playerPipManagerProvider: Provider<Any> = lazyBinding3
  /**
   * Shares one Provider object with playerControllerProvider, so both names yield the same cached
   * instance.
   */
  @JvmField val parentalControlProvider: Provider<Any> = lazyBinding12
  /** The player controller under the name the home's category preview reads. */
  @JvmField val playerControllerProvider: Provider<Any> = lazyBinding12
  @JvmField val networkServiceProvider: Provider<Any> = lazyBinding19
  @JvmField val media3PlayerProvider: Provider<Any> = lazyBinding15
  @JvmField val playerQualityControllerProvider: Provider<Any> = lazyBinding24
  @JvmField val qrCodeServiceProvider: Provider<Any> = lazyBinding25
  @JvmField val livePlayerSourceUrlProvider: Provider<Any> = lazyBinding26
  @JvmField val billingServiceProvider: Provider<Any> = lazyBinding27
  @JvmField val inAppPurchaseOffersServiceProvider: Provider<Any> = lazyBinding28
  @JvmField val profilesServiceProvider: Provider<Any> = lazyBinding29
  @JvmField val playerManagerProvider: Provider<Any> = lazyBinding30
  @JvmField val pageRepositoryProvider: Provider<Any> = lazyBinding31
  @JvmField val authServiceProvider: Provider<Any> = lazyBinding32
  @JvmField val vodProviderServiceProvider: Provider<Any> = lazyBinding33
  @JvmField val portalServiceProvider: Provider<Any> = lazyBinding34
  @JvmField val subscriptionRepositoryProvider: Provider<Any> = lazyBinding35
  @JvmField val playerActionsProvider: Provider<Any> = lazyBinding36
  @JvmField val vodRepositoryProvider: Provider<Any> = lazyBinding37
  @JvmField val replayRepositoryProvider: Provider<Any> = lazyBinding38
  @JvmField val livePackServiceProvider: Provider<Any> = lazyBinding39
  @JvmField val globalErrorServiceProvider: Provider<Any> = lazyBinding40
  @JvmField val provideFirebaseAnalyticsProvider: Provider<Any> = lazyBinding41
  @JvmField val profileErrorMapperProvider: Provider<Any> = lazyBinding42

  /** Hilt's ActivityRetainedComponentManager builds each activity's retained component here. */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = app.di.ParentComponent.Builder(this)

  /** Hilt's ServiceComponentManager builds each service's component here. */
  override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentImpl.Builder(this)

  /** Hilt fragments keep the fragment-context fix (a detached fragment reports no context). */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
}
