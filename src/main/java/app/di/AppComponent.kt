package app.di

import app.launch.ParentComponent
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.services.player.v2.ads.di.AntiAdSkippingModule_ProvidesAntiAdSkippingHandlerFactory
import net.soldenia.core.services.player.v2.ads.di.AntiAdSkippingModule_ProvidesTimeshiftingRightsHandlerFactory
import util.StringUtils

class AppComponent(
  val parentComponent: ParentComponent
) : TaskListener() {
  val selfReference: app.di.AppComponent
    get() = this

  val lazyBinding0: Y8.c_2<Any> = StringUtils.provider(this, 0)

  val appEventServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 1)

  val parentalTokenServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 2)

  val lazyBinding3: Y8.c_2<Any> = StringUtils.provider(this, 3)

  val lazyBinding4: Y8.c_2<Any> = StringUtils.provider(this, 4)

  val channelEpgServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 5)

  val sharedPrefServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 6)

  val channelRepositoryProvider: Y8.c_2<Any> = StringUtils.provider(this, 8)

  val lazyBinding7: Y8.c_2<Any> = StringUtils.provider(this, 7)

  val lazyBinding9: Y8.c_2<Any> = StringUtils.provider(this, 9)

  val lazyBinding11: Y8.c_2<Any> = StringUtils.provider(this, 11)

  val lazyBinding14: Y8.c_2<Any> = StringUtils.provider(this, 14)

  val lazyBinding13: Y8.c_2<Any> = StringUtils.provider(this, 13)

  val consentServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 16)

  val loginTypeServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 17)

  val tokenServiceProvider: Y8.c_2<Any> = StringUtils.provider(this, 18)

  val lazyBinding19: Y8.c_2<Any> = StringUtils.provider(this, 19)

  val lazyBinding20: Y8.c_2<Any> = StringUtils.provider(this, 20)

  val lazyBinding21: Y8.c_2<Any> = StringUtils.provider(this, 21)

  val lazyBinding22: Y8.c_2<Any> = StringUtils.provider(this, 22)

  val lazyBinding15: Y8.c_2<Any> = StringUtils.provider(this, 15)

  val lazyBinding23: Y8.c_2<Any> = StringUtils.provider(this, 23)

  val lazyBinding12: Y8.c_2<Any> = StringUtils.provider(this, 12)

  val lazyBinding10: Y8.c_2<Any> = StringUtils.provider(this, 10)

  val lazyBinding24: Y8.c_2<Any> = StringUtils.provider(this, 24)

  val lazyBinding25: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 25, 1))

  val lazyBinding26: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 26, 1))

  val lazyBinding27: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 27, 1))

  val lazyBinding28: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 28, 1))

  val lazyBinding29: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 29, 1))

  val lazyBinding30: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 30, 1))

  val lazyBinding31: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 31, 1))

  val lazyBinding32: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 32, 1))

  val lazyBinding33: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 33, 1))

  val lazyBinding34: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 34, 1))

  val lazyBinding35: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 35, 1))

  val lazyBinding36: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 36, 1))

  val lazyBinding37: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 37, 1))

  val lazyBinding38: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 38, 1))

  val lazyBinding39: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 39, 1))

  val lazyBinding40: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 40, 1))

  val lazyBinding41: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 41, 1))

  val lazyBinding42: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 42, 1))

  val lazyBinding43: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 43, 1))

  val lazyBinding44: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 44, 1))

  val lazyBinding45: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 45, 1))

  val lazyBinding46: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 46, 1))

  val lazyBinding47: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 47, 1))

  val lazyBinding48: Y8.c_2<Any> = Y8.b_2.a(SwitchingProvider(this, 48, 1))

  fun createAndroidTvStore(): app.player5.TvPlayerSourceBuilder {
    val consentService = consentServiceProvider.get() as net.soldenia.core.services.ConsentService
    val loginTypeService = loginTypeServiceProvider.get() as net.soldenia.core.services.LoginTypeService
    val parentalTokenService = parentalTokenServiceProvider.get() as
        net.soldenia.core.services.ParentalTokenService
    val sharedPrefService = sharedPrefServiceProvider.get() as
        net.soldenia.core.services.SharedPrefService
    val tokenService = tokenServiceProvider.get() as net.soldenia.core.services.TokenService
    return app.player5.TvPlayerSourceBuilder(
      "androidtv_store",
      consentService = consentService, 
      loginTypeService = loginTypeService, 
      parentalTokenService = parentalTokenService, 
      sharedPrefService = sharedPrefService, 
      tokenService = tokenService
    )
  }

  override fun appEventService(): net.soldenia.core.services.event.AppEventService =
      appEventServiceProvider.get() as net.soldenia.core.services.event.AppEventService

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
}
