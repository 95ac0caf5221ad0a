package app.di

import analytics.Analytics
import app.socket.events.WebSocketConnector
import app.player6.CanalPlusPlayer2
import dagger.internal.Preconditions
import dagger.internal.Provider
import common.Clock as DeviceClock
import components.ComponentBase
import coroutines.Scopes
import net.soldenia.core.services.hdmi.HdmiListenerService
import app.vod2.PlaybackSupportHelper
import diagnostics.DiagnosticButtonGate
import diagnostics.Diagnostics
import drm.LicenseSource as DiagnosticsInfoProvider
import ads.scte35.LiveAdsReplacementServerConfig
import media.DrmInfoProvider
import contentprovider.TntChannelEpgProvider
import filters.ErrorFilter
import app.hdmi2.HdmiPlugStateService
import app.player4.PlayerDeeplinkHandler
import player.source.SafeLivePlayerSourceUrlProvider
import app.player9.Media3Player
import messaging.MessagePort
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.di.DispatchersModule_ProvideDefaultDispatcherFactory
import net.soldenia.core.repository.di.DispatchersModule_ProvideIoDispatcherFactory
import net.soldenia.core.repository.di.OkHttpClientModule_ProvidesGlobalOkHttpClientFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideChannelRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideDiffusionRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideErrorReportFunctionFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvidePageRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideReplayRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideSubscriptionRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideUserRepositoryFactory
import net.soldenia.core.repository.di.RepositoriesModule_ProvideVodRepositoryFactory
import net.soldenia.core.repository.model.Feature
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.di.AudienceServiceModule
import net.soldenia.core.services.di.AudienceServiceModule_ProvideComponentActivityFactory
import net.soldenia.core.services.di.AudienceServiceModule_ProvideFbxAudienceWebSocketFactory
import net.soldenia.core.services.di.ServicesModule_ProvideAuthServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideBillingServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideChannelEpgServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideGlobalErrorServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideInAppPurchaseOffersServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideLivePackServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideLoginTypeServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideNetworkServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideParentalTokenServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvidePlayerManagerFactory
import net.soldenia.core.services.di.ServicesModule_ProvidePortalServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideProfilesServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideQrCodeServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideRightsServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideSharedPrefServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideTokenServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvideVodProviderServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvidesConsentServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvidesPlayerErrorReporterServiceFactory
import net.soldenia.core.services.di.ServicesModule_ProvidesPlayerStatsReporterV2Factory
import net.soldenia.core.services.di.ServicesModule_ProvidesStatsManagerFactory
import net.soldenia.core.services.event.AppEventService
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.ads.di.AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesClockFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesDiagnosticInfoProviderFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesDiagnosticsFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesDrmInfoProviderFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesErrorHandlerFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesPipManagerFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory
import net.soldenia.core.services.player.v2.PlayerModule_ProvidesRamStorageUtilsFactory
import net.soldenia.player.canal_plus.error.CanalPlusErrorMapper
import app.player7.PlayerController
import media.BasePlayer
import media.ProtectedPlaybackHandler
import app.error2.ErrorTag
import reports.ErrorReportHandler
import app.ui.codes.SettingsValueSupplier
import suppliers.NetworkHeaderSupplier
import app.auth.RightsTokenCollector
import app.auth.TokenHeaderSupplier
import devicetype.DeviceTypeHelper2
import app.tif.OqeeTifPlayer

/**
 * Resolves one binding per call, picked by the pair (group, id); the class is generic only in
 * name, since every branch casts to T unchecked, so each id must be requested with the type its
 * branch builds. An id with no branch throws AssertionError carrying that id.
 */
class SwitchingProvider<T>(
  val component: ComponentBase,
  val id: Int,
  val group: Int,
) : Provider<T> {
  // Group 0 builds the activity component's bindings, any other group the application component's.
  @Suppress("UNCHECKED_CAST")
  override fun get(): T =
      if (group == 0) {
        // Group 0 requires an ActivityComponent; any other component type fails with
        // ClassCastException here, before the id is looked at.
        val activityComponent = component as ActivityComponent
        when (id) {
          // Reads the web socket through the component's wrapped provider rather than calling the
          // id 1 branch directly, so whatever that wrapper returns is what the repository
          // receives.
          0 ->
              AudienceServiceModule.provideFbxAudienceRepositoryV1(
                      AudienceServiceModule_ProvideComponentActivityFactory.provideComponentActivity(
                          activityComponent.activity),
                      activityComponent.audienceWebSocketProvider.get() as WebSocketConnector,
                      false)
                  as T
          1 ->
              AudienceServiceModule_ProvideFbxAudienceWebSocketFactory.provideFbxAudienceWebSocket(
                  AudienceServiceModule_ProvideComponentActivityFactory.provideComponentActivity(
                      activityComponent.activity)) as T
          else -> throw AssertionError(id)
        }
      } else {
        // Every non-zero group is treated as the application group, so the component must be an
        // AppComponent.
        val appComponent = component as AppComponent
        when (id) {
          0 -> {
            // Checked before construction so a missing context fails at this point instead of
            // later inside the service.
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            HdmiListenerService(context) as T
          }
          1 -> AppEventService() as T
          2 -> ServicesModule_ProvideParentalTokenServiceFactory.provideParentalTokenService() as T
          3 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            PlayerModule_ProvidesPipManagerFactory.providesPipManager(context) as T
          }
          4 -> RepositoriesModule_ProvideUserRepositoryFactory.provideUserRepository() as T
          5 -> ServicesModule_ProvideChannelEpgServiceFactory.provideChannelEpgService() as T
          6 -> ServicesModule_ProvideSharedPrefServiceFactory.provideSharedPrefService() as T
          7 ->
              AntiAdSkippingModule_ProvideAntiAdSkippingHandlerFactory.provideAntiAdSkippingHandler(
                  DispatchersModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher(),
                  DispatchersModule_ProvideIoDispatcherFactory.provideIoDispatcher(),
                  appComponent.channelRepositoryProvider.get() as ChannelRepository)
                  as T
          8 -> RepositoriesModule_ProvideChannelRepositoryFactory.provideChannelRepository() as T
          9 ->
              RepositoriesModule_ProvideDiffusionRepositoryFactory.provideDiffusionRepository() as T
          // Pulls its four collaborators through their providers each time this id is resolved;
          // the service itself is tied to the application scope, not to any activity.
          10 -> {
            val drmInfoProvider = appComponent.lazyBinding11.get() as DrmInfoProvider
            val playerController = appComponent.lazyBinding12.get() as PlayerController
            val hdmiListenerService =
                appComponent.lazyBinding0.get() as HdmiListenerService
            val diagnostics = appComponent.lazyBinding13.get() as Diagnostics
            HdmiPlugStateService(
                Scopes.applicationScope(),
                drmInfoProvider,
                playerController,
                hdmiListenerService,
                diagnostics,
            ) as T
          }
          11 -> PlayerModule_ProvidesDrmInfoProviderFactory.providesDrmInfoProvider() as T
          12 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            val diagnostics = appComponent.lazyBinding13.get() as Diagnostics
            val oqeeMedia3 = appComponent.lazyBinding15.get() as Media3Player
            // Nullable cast: a CanalPlusPlayer2 binding can be null, as the id 23 branch returns
            // null when CANAL_PLUS_PLAYER is off.
            val canalPlusPlayer = appComponent.lazyBinding23.get() as CanalPlusPlayer2?
            val errorHandler = appComponent.lazyBinding20.get() as ErrorTag
            val clock = appComponent.lazyBinding22.get() as DeviceClock
            // The list keeps a fixed order, with the TIF player first and Media3 last. The middle
            // slot holds null rather than being dropped when no Canal+ player exists, so the other
            // entries keep their positions.
            val players =
                arrayListOf<BasePlayer?>(
                    OqeeTifPlayer(errorHandler, context, diagnostics),
                    canalPlusPlayer,
                    oqeeMedia3,
                )
            val messagePort = MessagePort({ _: Any? -> true }, 17)
            PlayerController(
                clock,
                players,
                messagePort,
                errorHandler,
                diagnostics,
            ) as T
          }
          13 ->
              PlayerModule_ProvidesDiagnosticsFactory.providesDiagnostics(
                  appComponent.lazyBinding14.get()
                      as PlayerErrorReporterService) as T
          14 ->
              ServicesModule_ProvidesPlayerErrorReporterServiceFactory.providesPlayerErrorReporterService()
                  as T
          // Builds a fresh SupportState, helper and protected-playback handler on every
          // resolution; only the other collaborators come from providers.
          15 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            val hdmiListenerService =
                appComponent.lazyBinding0.get() as HdmiListenerService
            val drmInfoProvider = appComponent.lazyBinding11.get() as DrmInfoProvider
            val consentService = appComponent.consentServiceProvider.get() as ConsentService
            val loginTypeService = appComponent.loginTypeServiceProvider.get() as LoginTypeService
            val sharedPrefService = appComponent.sharedPrefServiceProvider.get() as SharedPrefService
            val tokenService = appComponent.tokenServiceProvider.get() as TokenService
            val networkService = appComponent.lazyBinding19.get() as NetworkService
            val diagnostics = appComponent.lazyBinding13.get() as Diagnostics
            val errorHandler = appComponent.lazyBinding20.get() as ErrorTag
            val diagnosticsInfoProvider =
                appComponent.lazyBinding21.get() as DiagnosticsInfoProvider
            val okHttpClient =
                OkHttpClientModule_ProvidesGlobalOkHttpClientFactory.providesGlobalOkHttpClient()
            val clock = appComponent.lazyBinding22.get() as DeviceClock
            val supportState = PlaybackSupportHelper()
            val supportHelper =
                DeviceTypeHelper2(RightsTokenCollector(supportState), SharedPrefService)
            val protectedPlaybackHandler =
                ProtectedPlaybackHandler(
                    supportHelper, drmInfoProvider, hdmiListenerService, diagnostics)
            // infoReporter is passed twice: as the inner reporter of errorReporter and on its own
            // as a separate argument.
            val infoReporter = ErrorReportHandler(diagnosticsInfoProvider)
            val errorReporter = ErrorReportHandler(errorHandler, infoReporter, ErrorFilter(6), 8)
            // Read once while the player is built, so the player receives the value current at
            // that moment.
            val readTunnelingActivationState = sharedPrefService.readTunnelingActivationState()
            Media3Player(
                context,
                okHttpClient,
                readTunnelingActivationState,
                NetworkHeaderSupplier(networkService, 0),
                SettingsValueSupplier(sharedPrefService, 5),
                TokenHeaderSupplier(tokenService, 0),
                { LiveAdsReplacementServerConfig(consentService.hasConsented(ConsentService.SCTE_35_AD_REPLACEMENT_EXPECTED_CONSENT_PURPOSES), consentService.getConsentString(), consentService.additionalConsent, emptyMap()) },
                protectedPlaybackHandler,
                diagnosticsInfoProvider,
                errorReporter,
                infoReporter,
                errorHandler,
                diagnostics,
                clock,
            ) as T
          }
          16 -> ServicesModule_ProvidesConsentServiceFactory.providesConsentService() as T
          17 -> ServicesModule_ProvideLoginTypeServiceFactory.provideLoginTypeService() as T
          18 -> ServicesModule_ProvideTokenServiceFactory.provideTokenService() as T
          19 -> ServicesModule_ProvideNetworkServiceFactory.provideNetworkService() as T
          20 ->
              PlayerModule_ProvidesErrorHandlerFactory.providesErrorHandler(
                  appComponent.lazyBinding11.get() as DrmInfoProvider) as T
          21 ->
              PlayerModule_ProvidesDiagnosticInfoProviderFactory.providesDiagnosticInfoProvider(
                  appComponent.lazyBinding11.get() as DrmInfoProvider) as T
          22 -> PlayerModule_ProvidesClockFactory.providesClock() as T
          // All dependencies are fetched before the feature check, so they are built even when the
          // result is null.
          23 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            val okHttpClient =
                OkHttpClientModule_ProvidesGlobalOkHttpClientFactory.providesGlobalOkHttpClient()
            val sharedPrefService = appComponent.sharedPrefServiceProvider.get() as SharedPrefService
            val tokenService = appComponent.tokenServiceProvider.get() as TokenService
            val networkService = appComponent.lazyBinding19.get() as NetworkService
            val diagnostics = appComponent.lazyBinding13.get() as Diagnostics
            val errorHandler = appComponent.lazyBinding20.get() as ErrorTag
            val diagnosticsInfoProvider =
                appComponent.lazyBinding21.get() as DiagnosticsInfoProvider
            (if (!sharedPrefService.hasFeature(Feature.CANAL_PLUS_PLAYER)) null
            else
                CanalPlusPlayer2(
                    context,
                    okHttpClient,
                    NetworkHeaderSupplier(networkService, 1),
                    SettingsValueSupplier(sharedPrefService, 6),
                    TokenHeaderSupplier(tokenService, 1),
                    TokenHeaderSupplier(tokenService, 2),
                    diagnosticsInfoProvider,
                    CanalPlusErrorMapper(diagnosticsInfoProvider),
                    errorHandler,
                    diagnostics,
                ))
                as T
          }
          // Depends on the player-controller binding, so resolving this id also builds the
          // controller and its players.
          24 ->
              PlayerModule_ProvidesPlayerQualityConstraintHandlerFactory
                  .providesPlayerQualityConstraintHandler(
                      appComponent.lazyBinding19.get() as NetworkService,
                      appComponent.lazyBinding12.get() as PlayerController) as T
          25 -> ServicesModule_ProvideQrCodeServiceFactory.provideQrCodeService() as T
          26 ->
              SafeLivePlayerSourceUrlProvider(
                  appComponent.sharedPrefServiceProvider.get() as SharedPrefService,
                  appComponent.channelEpgServiceProvider.get() as ChannelEpgService,
                  appComponent.lazyBinding4.get() as UserRepository,
              ) as T
          // Like the other context-based bindings, this one fails fast on a null application
          // context.
          27 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            ServicesModule_ProvideBillingServiceFactory.provideBillingService(context) as T
          }
          28 ->
              ServicesModule_ProvideInAppPurchaseOffersServiceFactory
                  .provideInAppPurchaseOffersService() as T
          29 -> ServicesModule_ProvideProfilesServiceFactory.provideProfilesService() as T
          30 -> ServicesModule_ProvidePlayerManagerFactory.providePlayerManager() as T
          31 -> RepositoriesModule_ProvidePageRepositoryFactory.providePageRepository() as T
          32 -> ServicesModule_ProvideAuthServiceFactory.provideAuthService() as T
          33 -> ServicesModule_ProvideVodProviderServiceFactory.provideVodProviderService() as T
          34 -> ServicesModule_ProvidePortalServiceFactory.providePortalService() as T
          35 ->
              RepositoriesModule_ProvideSubscriptionRepositoryFactory.provideSubscriptionRepository()
                  as T
          36 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            PlayerDeeplinkHandler(context) as T
          }
          37 -> RepositoriesModule_ProvideVodRepositoryFactory.provideVodRepository() as T
          38 -> RepositoriesModule_ProvideReplayRepositoryFactory.provideReplayRepository() as T
          39 -> ServicesModule_ProvideLivePackServiceFactory.provideLivePackService() as T
          40 -> ServicesModule_ProvideGlobalErrorServiceFactory.provideGlobalErrorService() as T
          // Calls create() on every resolution; any reuse depends on the wrapper around this
          // provider.
          41 -> Analytics.create() as T
          42 ->
              RepositoriesModule_ProvideErrorReportFunctionFactory.provideErrorReportFunction() as T
          43 -> ServicesModule_ProvideRightsServiceFactory.provideRightsService() as T
          44 -> {
            val context = appComponent.parentComponent.context
            Preconditions.checkNotNull(context)
            DiagnosticButtonGate(
                context,
                appComponent.sharedPrefServiceProvider.get() as SharedPrefService,
            ) as T
          }
          45 ->
              ServicesModule_ProvidesPlayerStatsReporterV2Factory.providesPlayerStatsReporterV2()
                  as T
          // Returns the object itself, so every resolution yields the same instance.
          46 -> TntChannelEpgProvider as T
          47 -> ServicesModule_ProvidesStatsManagerFactory.providesStatsManager() as T
          // The highest application id; ids outside 0..48 reach the AssertionError branch.
          48 -> PlayerModule_ProvidesRamStorageUtilsFactory.providesRamStorageUtils() as T
          else -> throw AssertionError(id)
        }
      }
}
