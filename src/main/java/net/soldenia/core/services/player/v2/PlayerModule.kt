/*
 * Hilt module in the singleton component that builds the player's dependencies: one DRM info
 * object feeds the license source, the network service's type flow feeds the quality controller,
 * and a diagnostics object forwards fallbacks and fatal errors to logging, Crashlytics and the
 * player error reporter service. No provider carries a scope annotation, so Dagger calls the
 * method again for each injection and each consumer gets a fresh instance, apart from the RAM
 * storage value.
 */
package net.soldenia.core.services.player.v2

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.setCustomKeys
import common.Clock
import logging.Logger2
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import diagnostics.DiagnosticsReporter
import drm.DrmSource
import drm.LicenseSource
import diagnostics.Diagnostics
import drm.DrmInfo
import app.error2.ErrorHandler
import app.error2.ErrorTag
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.map
import media.DrmInfoProvider
import media.UnknownNetworkType
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.player.PlayerErrorReporterService
import app.player7.ParentalControl
import app.player7.PlayerQualityController
import storage.RamStorageUtils

@Module
@InstallIn(SingletonComponent::class)
object PlayerModule {

    @Provides
    fun providesDrmInfoProvider(): DrmInfo {
        return DrmInfoProvider()
    }

    @Provides
    fun providesErrorHandler(
        drmInfoProvider: DrmInfo,
    ): ErrorTag {
        // The handler's variant list is set to empty before it is handed out, so each injected
        // handler starts with no active variants.
        return ErrorHandler().apply {
            activeVariants = emptyList()
        }
    }

    @Provides
    fun providesDiagnosticInfoProvider(
        drmInfoProvider: DrmInfo,
    ): LicenseSource {
        return DrmSource(drmInfoProvider)
    }

    @Provides
    fun providesPlayerQualityConstraintHandler(
        networkService: NetworkService,
        playerController: ParentalControl,
    ): PlayerQualityController {
        // Each controller gets its own new main-dispatcher scope.
        return PlayerQualityController(
            MainScope(),
            networkService.networkTypeFlow.map { it?.toPlayerNetworkType() ?: UnknownNetworkType },
            playerController,
            playerController,
        )
    }

    @Provides
    fun providesClock(): Clock = Clock()

    @Provides
    fun providesRamStorageUtils(): RamStorageUtils = RamStorageUtils

    @Provides
    fun providesDiagnostics(playerErrorReporterService: PlayerErrorReporterService) =
        Diagnostics(
            object : DiagnosticsReporter {
                override fun reportFallbackToOtt(
                    streamId: String,
                    fallbackReason: String,
                ) {
                    // The log call holds Logger2.lock to serialise with other holders of that lock.
                    // The backend report runs outside it.
                    synchronized(Logger2.lock) {
                        Log.e("PlayerModule", "reportFallbackToOtt", null)
                    }
                    playerErrorReporterService.reportOttFallback(streamId, fallbackReason)
                }

                override fun reportFatalError(
                    errorCode: Int,
                    throwable: Throwable,
                    player: String,
                    streamId: String,
                    diagnostics: String,
                ) {
                    // Custom keys and log lines go onto the shared Crashlytics instance before
                    // recordException, so the recorded exception carries them; a later fatal error
                    // overwrites these keys.
                    FirebaseCrashlytics.getInstance().apply {
                        setCustomKeys {
                            key("player_version", "player_v2")
                            key("oqee_player_version", "1.9.5")
                            key("player", player)
                            key("player_error_code", errorCode)
                        }
                        log("Fatal error $errorCode")
                        log(diagnostics)
                        recordException(throwable)
                    }
                    // The backend report runs only after the Crashlytics calls have returned.
                    playerErrorReporterService.reportError(
                        player = player,
                        streamId = streamId,
                        errorCode = errorCode,
                        msg = diagnostics,
                    )
                }
            },
        )

    /**
     * Built with the application context and no session provider, so the manager creates its own
     * media session.
     */
    @Provides
    fun providesPipManager(
        @ApplicationContext context: Context,
    ) = PlayerPipManager(context = context)
}
