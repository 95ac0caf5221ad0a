package reports

import androidx.media3.common.PlaybackException
import app.error2.DrmLicenseErrorMapper
import app.error2.ExponentialBackoffPolicy
import app.error2.NoRetryPolicy
import app.error2.RetryPolicy
import drm.LicenseSource
import media.ErrorMapper
import media.PlayerError2
import net.soldenia.player.core.BehindLiveWindowException
import net.soldenia.player.core.FailedEstablishDisplayConnectionException
import net.soldenia.player.core.PlayerException
import net.soldenia.player.core.UnexpectedPlayerException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException
import net.soldenia.player.core.network.DrmLicenseApiException
import app.error2.DisplayDisconnectedError

/**
 * The Media3 player's error mapper (the DI graph builds it over the player's DRM diagnostics
 * source): turns what ExoPlayer or the player raises into the error that BasePlayer.handleError
 * retries, hands to the error handler or shows. A licence refusal of the API goes through
 * DrmLicenseErrorMapper; ExoPlayer's own errors keep their media3 code with one digit more
 * (2001 gives 20010), as the player's other mapper does; a display that stays disconnected is 1701.
 */
class ErrorReportHandler(private val licenseSource: LicenseSource) : ErrorMapper {

    override fun map(exception: Exception): PlayerError2 {
        val licenseError = generateSequence<Throwable>(exception) { it.cause }.firstOrNull { it is DrmLicenseApiException }
        if (licenseError != null) {
            val result = DrmLicenseErrorMapper(licenseSource).map(licenseError as DrmLicenseApiException)
            return PlayerError2(
                result.code, result.title ?: "Erreur #${result.code}", result.message, result.exception,
                result.showDiagnostic, result.retryPolicy
            )
        }
        return when {
            exception is HdmiPluggedTimeoutException ->
                error(1701, FailedEstablishDisplayConnectionException(DisplayDisconnectedError, exception, emptyMap<Any?, Any?>()), ExponentialBackoffPolicy())
            // The error handler answers this one by going back to the live edge.
            exception is PlaybackException && exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ->
                error(exception.errorCode * 10, BehindLiveWindowException(), NoRetryPolicy.INSTANCE)
            exception is PlaybackException ->
                error(exception.errorCode * 10, UnexpectedPlayerException(exception), ExponentialBackoffPolicy())
            else -> error(1500, UnknownPlayerException(exception), NoRetryPolicy.INSTANCE)
        }
    }

    private fun error(code: Int, exception: PlayerException, retryPolicy: RetryPolicy) = PlayerError2(
        code, "Erreur #$code", "Un problème est survenu, veuillez essayer de nouveau dans quelques instants",
        exception, false, retryPolicy
    )
}
