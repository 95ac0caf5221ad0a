/*
 * Turns exceptions from the media player and its media sources into a Result. A Result is either
 * an Error or an action object that tells the caller what to do next, such as asking for the
 * parental code, offering a subscription, jumping back to the live edge or falling back to OTT. An
 * Error carries a numeric code, a log message, optional user text, a reporting flag and a retry
 * policy. The IOException overload goes straight to the source mapping. The PlaybackException
 * overload sends ExoPlaybackException through its type to the source, renderer, unexpected or
 * remote handler, and every other PlaybackException gets a generic code. The class keeps no
 * mutable state: context such as the format history, the HDCP level at launch, DrmHelper and
 * NetworkService comes in with each call, and all diagnostics go through the injected log function
 * under TAG.
 */
package net.soldenia.core.services.player.exoplayer

import app.error2.RetryPolicy
import android.media.MediaCodec
import android.media.MediaDrm
import androidx.annotation.StringRes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FbxRtspDataSource.FbxRtspException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.decoder.DecoderException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import app.ui.layout.LayoutUtils
import errors.ErrorMapper
import app.ui.model.UiText.StrResource
import app.ui.model.UiText
import utils.toUuid
import java.io.IOException
import java.net.ConnectException
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.NoWhenBranchMatchedException
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import net.soldenia.core.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.HttpError
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.core.services.hdmi.HdcpLevel

/**
 * The injected log lambda receives the tag, the message and an optional throwable. Every handler
 * that logs does so through the private log helper at the bottom, so all output from this class
 * shares the same TAG.
 */
class ExoPlayerExceptionHandler(private val log: (tag: String, msg: String, throwable: Throwable?) -> Unit) {

    companion object {
        private const val TAG = "ExoPlayerExceptionHandler"

        /**
         * This is the only Error built in this class with showDiagnosticButton set to true. It is
         * not reported and has no retry policy. Because it is a shared instance, every use carries
         * the same placeholder Exception.
         */
        val ERROR_FBX_RTSP_LAN_DISCONTINUITY = Result.Error(
            code = 6300,
            msg = "Detected RTP discontinuities on LAN",
            userMsg = StrResource(R.string.player_error_lan_discontinuity),
            throwable = Exception("Detected RTP discontinuities on LAN"),
            showDiagnosticButton = true,
            reportError = false,
            retryPolicy = NoRetryPolicy()
        )

        /**
         * This is a shared constant for a missing media source. It shows the same "media unread"
         * text as parser failures, but under its own code 4001, and it is neither reported nor
         * retried.
         */
        val ERROR_NULL_MEDIA_SOURCE = Result.Error(
            code = 4001,
            msg = "MediaSource is null",
            userMsg = StrResource(R.string.player_error_media_unread),
            throwable = Exception("MediaSource is null"),
            showDiagnosticButton = false,
            reportError = false,
            retryPolicy = NoRetryPolicy()
        )

        /**
         * A function rather than a constant, so each call builds a new Error whose msg and wrapped
         * Exception both carry the given text. It has no user text, is always reported and is
         * never retried.
         */
        fun ERROR_UNEXPECTED_STREAM_TYPE(msg: String): Result.Error = Result.Error(
            code = 4000,
            msg = msg,
            userMsg = null,
            throwable = Exception(msg),
            showDiagnosticButton = false,
            reportError = true,
            retryPolicy = NoRetryPolicy()
        )
    }

    /**
     * These are the outcomes a caller must handle. Error is the terminal case. The other
     * subclasses ask the caller to act, and three of them also carry reason strings:
     * DrmInsufficientOutputProtectionAction and FallbackToOttAction embed an Error to use if that
     * action is not taken, while DrmInsufficientSecurityAction carries the rejected key ids.
     * userTitle stays 0 when no title resource is given; only the too_many_streams and
     * too_many_devices errors in this class set it.
     */
    sealed class Result {
        /** Error shown to the user, with the way to retry. */
        data class Error(
            val code: Int,
            val msg: String,
            @StringRes val userTitle: Int = 0,
            val userMsg: UiText?,
            val throwable: Throwable,
            val showDiagnosticButton: Boolean,
            val reportError: Boolean,
            val retryPolicy: RetryPolicy
        ) : Result() {
            // throwable is left out of equality
            override fun equals(other: Any?): Boolean {
                // As a result, two Errors built for the same case from different exception
                // instances compare equal. For example, two calls to ERROR_UNEXPECTED_STREAM_TYPE
                // with the text "x" are equal, even though each one wraps a new Exception.
                return other is Error &&
                    code == other.code &&
                    msg == other.msg &&
                    userTitle == other.userTitle &&
                    userMsg == other.userMsg &&
                    showDiagnosticButton == other.showDiagnosticButton &&
                    reportError == other.reportError &&
                    retryPolicy == other.retryPolicy
            }

            /**
             * Uses the same fields as equals, so errors that are equal also hash equally. A null
             * userMsg adds 0, and userTitle is an Int resource id that is mixed in directly. Any
             * field later added to equals must be added here too.
             */
            override fun hashCode(): Int {
                var result = code
                result = 31 * result + msg.hashCode()
                result = 31 * result + userTitle
                result = 31 * result + (userMsg?.hashCode() ?: 0)
                result = 31 * result + showDiagnosticButton.hashCode()
                result = 31 * result + reportError.hashCode()
                result = 31 * result + retryPolicy.hashCode()
                return result
            }
        }

        /** The content needs the parental code. */
        data object CydaZaNeededAction : Result()

        /** The content needs a subscription. */
        data object SubscriptionNeededAction : Result()

        /** The DRM security level is insufficient for the given key ids. */
        data class DrmInsufficientSecurityAction(val keyIds: List<UUID>) : Result()

        /**
         * The output protection is insufficient for the content.
         *
         * @property error the error to report if no other action is taken.
         */
        data class DrmInsufficientOutputProtectionAction(
            val reason: String,
            val canFallbackToOtt: Boolean,
            val error: Error
        ) : Result()

        /** The protected display was disconnected during playback. */
        data object DisplayDisconnectedAction : Result()

        /** The current stream is behind the live window. */
        data object GoToStartOfLiveAction : Result()

        /** The RTSP stream failed and playback may fall back to OTT. */
        data class FallbackToOttAction(
            val reason: String,
            val checkEvlevelServerReachability: Boolean,
            val error: Error
        ) : Result()
    }

    /** Handles a source IOException. */
    fun handle(
        ioException: IOException,
        maybeNeedSubscription: Boolean,
        canFallbackToOtt: Boolean,
        networkService: NetworkService
    ): Result {
        // A source IOException raised outside a playback error gets exactly the same mapping as
        // ExoPlaybackException.TYPE_SOURCE. It needs no format history, HDCP level or DrmHelper,
        // because the source path never inspects them.
        return handleTypeSource(ioException, maybeNeedSubscription, canFallbackToOtt, networkService)
    }

    /** Handles an error reported by the player. */
    fun handle(
        playbackException: PlaybackException,
        maybeNeedSubscription: Boolean,
        videoFormatsHistory: List<Format>,
        hdcpLevelAtPlaybackLaunch: HdcpLevel,
        canFallbackToOtt: Boolean,
        drmHelper: DrmHelper?,
        networkService: NetworkService
    ): Result {
        // Only ExoPlaybackException exposes the type and the typed cause accessors that the
        // detailed mapping relies on.
        if (playbackException is ExoPlaybackException) {
            return handleExoPlaybackException(
                playbackException,
                maybeNeedSubscription,
                videoFormatsHistory,
                hdcpLevelAtPlaybackLaunch,
                canFallbackToOtt,
                drmHelper,
                networkService
            )
        }
        // Any other PlaybackException is mapped by its error code alone, with no extra context.
        return handlePlaybackException(playbackException)
    }

    /** Maps an API error returned by the DRM license request. */
    @OptIn(ExperimentalEncodingApi::class)
    private fun handleDrmApiException(
        exception: ApiException,
        maybeNeedSubscription: Boolean,
        networkService: NetworkService
    ): Result {
        // Branches are tested top to bottom, so the exact server code strings are checked before
        // the cause-based fallbacks. An ApiException whose code matches none of the strings is
        // then classified by its cause, first as an HttpError and then as an IOException.
        return when {
            exception.code == "need_parental_code" -> {
                Result.CydaZaNeededAction
            }
            exception.code == "need_subscription" -> {
                // The caller decides whether a subscription offer makes sense for this content.
                // When it does not, the same server code becomes error 1082, which is reported
                // rather than turned into an action.
                if (maybeNeedSubscription) {
                    Result.SubscriptionNeededAction
                } else {
                    Result.Error(
                        code = 1082,
                        msg = "ApiException: Need subscription",
                        userMsg = null,
                        throwable = exception,
                        showDiagnosticButton = false,
                        reportError = true,
                        retryPolicy = NoRetryPolicy()
                    )
                }
            }
            exception.code == "csa_parental_lock" -> {
                Result.Error(
                    code = 1087,
                    msg = "ApiException: CSA parental lock",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "geo_blocked" -> {
                Result.Error(
                    code = 1600,
                    msg = "ApiException: Geo blocked",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "vpn_blocked" -> {
                Result.Error(
                    code = 1601,
                    msg = "ApiException: VPN blocked",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "too_many_streams" -> {
                Result.Error(
                    code = 1602,
                    msg = "ApiException: Too many streams",
                    userTitle = R.string.player_error_too_many_streams,
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "too_many_devices" -> {
                Result.Error(
                    code = 1603,
                    msg = "ApiException: Too many devices",
                    userTitle = R.string.player_error_too_many_devices,
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "expired_content" -> {
                Result.Error(
                    code = 1604,
                    msg = "ApiException: Expired content",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "internal_error" -> {
                Result.Error(
                    code = 1605,
                    msg = "ApiException: Internal error",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            exception.code == "temporarily_unavailable" -> {
                Result.Error(
                    code = 1606,
                    msg = "ApiException: Service temporarily unavailable",
                    userMsg = ErrorMapper.toUserMessage(exception),
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            // With three key ids where one fails to decode or convert, the action carries two
            // UUIDs. When drmInsufficientSecurity or its keyIds is null, the action carries an
            // empty list, so the caller may receive no key ids at all.
            exception.code == "drm_insufficient_security" -> {
                Result.DrmInsufficientSecurityAction(
                    // key ids are Base64 encoded; invalid ones are skipped
                    keyIds = exception.drmInsufficientSecurity?.keyIds?.mapNotNull {
                        try {
                            Base64.decode(it).toUuid()
                        } catch (e: Exception) {
                            null
                        }
                    } ?: emptyList()
                )
            }
            // HTTP response cause
            exception.cause is HttpError -> {
                // Maps the HTTP status of the license response onto a code, for example 403 to
                // 1084, 502 to 1085, and any other status outside 418 to 1086. None of these
                // errors have user text, none are reported and none are retried.
                val httpError = exception.cause as HttpError
                Result.Error(
                    code = when (httpError.code) {
                        403 -> 1084
                        502 -> 1085
                        // A 418 is told apart by its status message. "payment_refused" and
                        // "suspended_account" both give 1301, "closed_account" gives 1303, and any
                        // other message gives 1302.
                        418 -> when (httpError.statusMessage) {
                            "payment_refused" -> 1301
                            "suspended_account" -> 1301
                            "closed_account" -> 1303
                            else -> 1302
                        }
                        else -> 1086
                    },
                    msg = "ApiException: ${httpError.message}",
                    userMsg = null,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = NoRetryPolicy()
                )
            }
            // no HTTP response
            exception.cause is IOException -> {
                // No HTTP response was received, so the current network state is logged before the
                // error is built to help diagnose the failed license request.
                log(networkService.getNetworkInfo())
                Result.Error(
                    code = 1083,
                    msg = "ApiException: ${(exception.cause as IOException).message}",
                    userMsg = null,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            else -> {
                // Reached when the ApiException has an unrecognized code and its cause is neither
                // an HttpError nor an IOException. The exception's own string form goes into the
                // message.
                Result.Error(
                    code = 1081,
                    msg = "ApiException: unknown exception $exception",
                    userMsg = null,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
        }
    }

    /** Dispatches on the type of the ExoPlaybackException. */
    private fun handleExoPlaybackException(
        exoPlaybackException: ExoPlaybackException,
        maybeNeedSubscription: Boolean,
        videoFormatsHistory: List<Format>,
        hdcpLevelAtPlaybackLaunch: HdcpLevel,
        canFallbackToOtt: Boolean,
        drmHelper: DrmHelper?,
        networkService: NetworkService
    ): Result {
        // Each typed accessor is read only under its matching type constant, so a renderer cause
        // is never treated as a source cause and the reverse.
        return when (exoPlaybackException.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                handleTypeSource(exoPlaybackException.sourceException, maybeNeedSubscription, canFallbackToOtt, networkService)
            }
            ExoPlaybackException.TYPE_RENDERER -> {
                handleTypeRenderer(exoPlaybackException.rendererException, videoFormatsHistory, hdcpLevelAtPlaybackLaunch, canFallbackToOtt, drmHelper)
            }
            ExoPlaybackException.TYPE_UNEXPECTED -> {
                handleTypeUnexpected(exoPlaybackException.unexpectedException, videoFormatsHistory, hdcpLevelAtPlaybackLaunch, canFallbackToOtt, drmHelper)
            }
            ExoPlaybackException.TYPE_REMOTE -> {
                handleTypeRemote(exoPlaybackException, videoFormatsHistory)
            }
            else -> {
                // A type outside the four handled constants gets code 1500 and the type number in
                // its message, and it is retried with exponential backoff.
                Result.Error(
                    code = 1500,
                    msg = "Unexpected type ${exoPlaybackException.type}",
                    userMsg = null,
                    throwable = exoPlaybackException,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
        }
    }

    /**
     * Maps the RTSP failure onto a code, a short reason, a reporting flag, a retry policy and a
     * flag that asks for a server reachability check, and then wraps the result in a
     * FallbackToOttAction when the caller allows it. All four locals are vals assigned in every
     * branch, so the compiler checks that none is left unset.
     */
    private fun handleFbxRtspException(exception: FbxRtspException, canFallbackToOtt: Boolean): Result {
        // Every RTSP error shows this same generic "not available" text, whatever its ordinal.
        val userMsg = StrResource(R.string.common_error_not_available)
        val code: Int
        val msg: String
        val reportError: Boolean
        val checkEvlevelServerReachability: Boolean
        val retryPolicy: RetryPolicy
        // branches follow the ordinal of the exception's cause
        when (exception.a.ordinal) {
            // The ordinals handled run from 0 to 46; any other value throws
            // NoWhenBranchMatchedException out of this method. Only ordinals 0 and 1 ask the
            // caller to check server reachability, and both of them use no retry.
            1 -> {
                code = 6000
                msg = "rtsp_control_connection_failed"
                reportError = true
                checkEvlevelServerReachability = true
                retryPolicy = NoRetryPolicy()
            }
            2 -> {
                code = 6001
                msg = "rtsp_control_send_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            3 -> {
                code = 6010
                msg = "rtsp_control_receive_status_timeout"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            4 -> {
                code = 6011
                msg = "rtsp_control_receive_headers_timeout"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            5 -> {
                code = 6012
                msg = "rtsp_control_receive_body_timeout"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            6 -> {
                code = 6002
                msg = "rtsp_control_reader_null"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            7 -> {
                code = 6003
                msg = "rtsp_control_writer_null"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            8 -> {
                code = 6013
                msg = "rtsp_control_receive_status_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            9 -> {
                code = 6014
                msg = "rtsp_control_receive_headers_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            10 -> {
                code = 6015
                msg = "rtsp_control_receive_empty"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            11 -> {
                code = 6016
                msg = "rtsp_control_receive_malformed_status"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            12 -> {
                code = 6017
                msg = "rtsp_control_receive_wrong_sequence"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            13 -> {
                code = 6018
                msg = "rtsp_control_receive_unsupported_protocol"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            // Example: when the nested cause's ordinal name is FOO_BAR, the reason becomes
            // "rtsp_control_option_request_failed_foo_bar". When the cause is not an
            // FbxRtspException, the plain reason is used.
            0 -> {
                // suffixed with the cause of the nested FbxRtspException, if any
                val causeName = (exception.cause as? FbxRtspException)?.a?.name?.lowercase(Locale.ROOT)
                code = 6019
                msg = if (causeName != null) {
                    "rtsp_control_option_request_failed_$causeName"
                } else {
                    "rtsp_control_option_request_failed"
                }
                reportError = true
                checkEvlevelServerReachability = true
                retryPolicy = NoRetryPolicy()
            }
            14 -> {
                code = 6030
                msg = "rtsp_control_describe_no_content_length"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            15 -> {
                code = 6031
                msg = "rtsp_control_describe_malformed_content_length"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            16 -> {
                code = 6032
                msg = "rtsp_control_describe_unmatched_content_length"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            17 -> {
                code = 6033
                msg = "rtsp_control_describe_sdp_read_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            18 -> {
                code = 6034
                msg = "rtsp_control_describe_unsupported_transport"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            19 -> {
                code = 6040
                msg = "rtsp_control_setup_session_not_found"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            20 -> {
                code = 6041
                msg = "rtsp_control_setup_session_parse_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            21 -> {
                code = 6100
                msg = "rtsp_control_fbx_error_unknown"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            22 -> {
                code = 6101
                msg = "rtsp_control_fbx_error_timeout"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            // Ordinals 23 to 36 all use NoRetryPolicy, while the control-channel failures before
            // them, from 2 to 22, retry with exponential backoff.
            23 -> {
                code = 6102
                msg = "rtsp_control_fbx_error_not_enough_bandwidth"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            24 -> {
                code = 6103
                msg = "rtsp_control_fbx_error_session_not_found"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            25 -> {
                code = 6104
                msg = "rtsp_control_fbx_error_max_session"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            26 -> {
                code = 6105
                msg = "rtsp_control_fbx_error_server_fail"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            27 -> {
                code = 6106
                msg = "rtsp_control_fbx_error_wan_down"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            28 -> {
                code = 6107
                msg = "rtsp_control_fbx_error_kick_for_bandwidth"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            29 -> {
                code = 6108
                msg = "rtsp_control_fbx_error_max_instance"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            30 -> {
                code = 6109
                msg = "rtsp_control_fbx_error_no_channel"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            31 -> {
                code = 6110
                msg = "rtsp_control_fbx_error_not_subscribed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            32 -> {
                code = 6111
                msg = "rtsp_control_fbx_error_too_much_viewer"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            33 -> {
                code = 6112
                msg = "rtsp_control_fbx_error_not_allowed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            34 -> {
                code = 6113
                msg = "rtsp_control_fbx_error_capabilities_mismatch"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            35 -> {
                code = 6114
                msg = "rtsp_control_fbx_error_remote_leave"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            36 -> {
                code = 6115
                msg = "rtsp_control_fbx_error_unsupported_transport"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            // Ordinals 37 onward map onto the 62xx codes. Their reasons start with "rtsp_data"
            // rather than "rtsp_control".
            37 -> {
                code = 6200
                msg = "rtsp_data_create_server_socket_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            38 -> {
                code = 6201
                msg = "rtsp_data_accept_connection_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            39 -> {
                code = 6202
                msg = "rtsp_data_set_socket_timeout_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            40 -> {
                code = 6210
                msg = "rtsp_data_first_read_timeout"
                // Ordinals 40 and 41 are the only ones that are not reported. A first read timeout
                // is not retried, while a timeout during normal reading (41) retries with backoff.
                reportError = false
                checkEvlevelServerReachability = false
                retryPolicy = NoRetryPolicy()
            }
            41 -> {
                code = 6211
                msg = "rtsp_data_normal_read_timeout"
                reportError = false
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            42 -> {
                code = 6220
                msg = "rtsp_data_read_header_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            43 -> {
                code = 6221
                msg = "rtsp_data_read_payload_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            44 -> {
                code = 6222
                msg = "rtsp_data_read_full_header_delimiter_failed"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            45 -> {
                code = 6223
                msg = "rtsp_data_read_wrong_header_delimiter"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            46 -> {
                code = 6230
                msg = "rtsp_data_received_chunk_too_big"
                reportError = true
                checkEvlevelServerReachability = false
                retryPolicy = ExponentialBackoffRetryPolicy()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // The short reason in msg becomes the action's reason, while the Error message carries the
        // exception's full string form.
        val errorMsg = "FbxRtspException: $exception"
        // When fallback is allowed, the caller receives the action with the error it should use if
        // it does not fall back. The code, reporting flag and retry policy are identical on both
        // paths.
        return if (canFallbackToOtt) {
            Result.FallbackToOttAction(
                checkEvlevelServerReachability = checkEvlevelServerReachability,
                reason = msg,
                error = Result.Error(
                    code = code,
                    msg = errorMsg,
                    userMsg = userMsg,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = reportError,
                    retryPolicy = retryPolicy
                )
            )
        } else {
            // Without fallback, the same Error is returned directly, so the reachability flag is
            // dropped.
            Result.Error(
                code = code,
                msg = errorMsg,
                userMsg = userMsg,
                throwable = exception,
                showDiagnosticButton = false,
                reportError = reportError,
                retryPolicy = retryPolicy
            )
        }
    }

    /** Maps an HTTP data source error from the cause found in its chain. */
    private fun handleHttpDataSourceException(exception: HttpDataSourceException): Result {
        // Logs the HTTP method and URI of the failed request and the exception's direct cause
        // before classifying it.
        val dataSpec = exception.dataSpec
        log(
            """
                HTTP URL: ${DataSpec.getStringForHttpMethod(dataSpec.httpMethod)} ${dataSpec.uri}
                exception = ${exception.cause}
            """.trimIndent()
        )

        // by operation type
        val codeOffset = when (exception.type) {
            // Example: a ConnectException during TYPE_OPEN gives 1010 + 1 = 1011. A socket timeout
            // during TYPE_READ gives 1030 + 2 = 1032. An unrecognized cause during TYPE_CLOSE
            // gives 1020 + 9 = 1029. Any other type uses 1040.
            HttpDataSourceException.TYPE_OPEN -> 1010
            HttpDataSourceException.TYPE_READ -> 1030
            HttpDataSourceException.TYPE_CLOSE -> 1020
            else -> 1040
        }
        return when {
            // Causes are checked in this order, and the first one found by findCause wins. The
            // found cause, not the wrapper, becomes the Error's throwable.
            LayoutUtils.findCause(ConnectException::class, exception) != null -> {
                Result.Error(
                    code = codeOffset + 1,
                    msg = "HTTP connection failed",
                    userMsg = StrResource(R.string.player_failed_to_connect_http),
                    throwable = LayoutUtils.findCause(ConnectException::class, exception)!!,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
            LayoutUtils.findCause(SocketTimeoutException::class, exception) != null -> {
                Result.Error(
                    code = codeOffset + 2,
                    msg = "HTTP socket timeout",
                    userMsg = StrResource(R.string.player_failed_to_read_http),
                    throwable = LayoutUtils.findCause(SocketTimeoutException::class, exception)!!,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
            // A malformed URL is the only classified HTTP cause that is reported and never
            // retried. The connection, timeout and DNS cases are not reported and retry with
            // backoff.
            LayoutUtils.findCause(MalformedURLException::class, exception) != null -> {
                Result.Error(
                    code = codeOffset + 3,
                    msg = "HTTP malformed URL",
                    userMsg = StrResource(R.string.common_error_unknown),
                    throwable = LayoutUtils.findCause(MalformedURLException::class, exception)!!,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            LayoutUtils.findCause(UnknownHostException::class, exception) != null -> {
                Result.Error(
                    code = codeOffset + 4,
                    msg = "HTTP DNS error",
                    userMsg = StrResource(R.string.player_failed_dns_resolution),
                    throwable = LayoutUtils.findCause(UnknownHostException::class, exception)!!,
                    showDiagnosticButton = false,
                    reportError = false,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
            else -> {
                // The suffix 9 marks a cause chain in which none of the four known network
                // exceptions was found. Here the wrapper itself is kept as the throwable.
                Result.Error(
                    code = codeOffset + 9,
                    msg = "HTTP unknown error",
                    userMsg = null,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
        }
    }

    private fun handlePlaybackException(playbackException: PlaybackException): Result {
        // Multiplying by 10 spreads the player's error codes apart. For example, an errorCode of
        // 2001 becomes 20010, and errorCodeName becomes the message.
        return Result.Error(
            code = playbackException.errorCode * 10,
            msg = playbackException.errorCodeName,
            userMsg = null,
            throwable = playbackException,
            showDiagnosticButton = false,
            reportError = true,
            retryPolicy = ExponentialBackoffRetryPolicy()
        )
    }

    /** An exception from a remote component. */
    private fun handleTypeRemote(exoPlaybackException: ExoPlaybackException, videoFormatsHistory: List<Format>): Result {
        // Remote errors carry no typed cause to inspect, so the whole exception and the format
        // history are logged, and a single reported code, 1400, is returned.
        log(
            """
                Remote exception: $exoPlaybackException
                videoFormatsHistory: $videoFormatsHistory
            """.trimIndent()
        )
        return Result.Error(
            code = 1400,
            msg = "Remote exception: $exoPlaybackException",
            userMsg = null,
            throwable = exoPlaybackException,
            showDiagnosticButton = false,
            reportError = true,
            retryPolicy = ExponentialBackoffRetryPolicy()
        )
    }

    /**
     * The instance checks are made in sequence. MediaCodec.CodecException extends
     * IllegalStateException, so its branch must stay ahead of the IllegalStateException branch, or
     * codec failures would get code 1170.
     */
    private fun handleTypeRenderer(
        exception: Exception,
        videoFormatsHistory: List<Format>,
        hdcpLevelAtPlaybackLaunch: HdcpLevel,
        canFallbackToOtt: Boolean,
        drmHelper: DrmHelper?
    ): Result {
        // The diagnosticInfo string picks the code: error_neg_1 gives 1115, error_1100 gives 1113,
        // error_1101 gives 1114, and any other value, including none, gives 1111.
        if (exception is DecoderInitializationException) {
            log(
                """
                        DecoderInitializationException: ${exception.diagnosticInfo}
                        codecInfo: ${exception.codecInfo}
                        mimeType: ${exception.mimeType}
                        secureDecoderRequired: ${exception.secureDecoderRequired}
                        videoFormatsHistory: $videoFormatsHistory
                    """.trimIndent()
            )
            return Result.Error(
                code = when (exception.diagnosticInfo) {
                    "android.media.MediaCodec.error_neg_1" -> 1115
                    "android.media.MediaCodec.error_1100" -> 1113
                    "android.media.MediaCodec.error_1101" -> 1114
                    else -> 1111
                },
                msg = "DecoderInitializationException: $exception",
                userMsg = StrResource(R.string.player_failed_init_decoder),
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        } else if (exception is DecoderException) {
            // A failure inside a running decoder, as opposed to its initialization, gets the
            // single code 1116.
            log(
                """
                        DecoderException: $exception
                        videoFormatsHistory: $videoFormatsHistory
                    """.trimIndent()
            )
            return Result.Error(
                code = 1116,
                msg = "DecoderException: $exception",
                userMsg = StrResource(R.string.player_failed_decode_media),
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        } else if (exception is MediaCodec.CryptoException) {
            // The debug DRM info is fetched only for crypto failures. It is null when no DrmHelper
            // is present, and then it is logged as "null".
            val drmInfo = drmHelper?.getInfo(mapOf("GET_INFO_INCLUDE_DEBUG" to true))
            log(
                """
                        CryptoException: $exception
                        videoFormatsHistory: $videoFormatsHistory
                        Widevine info: connected HDCP level at playback launch: $hdcpLevelAtPlaybackLaunch, $drmInfo
                    """.trimIndent()
            )

            // Example: a CryptoException errorCode of 2 gives code 1122.
            val codeOffset = 1120
            // Gives a readable label for the message only; the numeric code comes from errorCode
            // itself. Values not listed here produce "Unknown error code" followed by the number.
            val precisionCode = when (exception.errorCode) {
                MediaDrm.ErrorCodes.ERROR_UNKNOWN -> "ERROR_UNKNOWN"
                MediaDrm.ErrorCodes.ERROR_NO_KEY -> "ERROR_NO_KEY"
                MediaDrm.ErrorCodes.ERROR_KEY_EXPIRED -> "ERROR_KEY_EXPIRED"
                MediaDrm.ErrorCodes.ERROR_RESOURCE_BUSY -> "ERROR_RESOURCE_BUSY"
                MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_OUTPUT_PROTECTION -> "ERROR_INSUFFICIENT_OUTPUT_PROTECTION"
                MediaDrm.ErrorCodes.ERROR_SESSION_NOT_OPENED -> "ERROR_SESSION_NOT_OPENED"
                MediaDrm.ErrorCodes.ERROR_UNSUPPORTED_OPERATION -> "ERROR_UNSUPPORTED_OPERATION"
                MediaDrm.ErrorCodes.ERROR_INSUFFICIENT_SECURITY -> "ERROR_INSUFFICIENT_SECURITY"
                MediaDrm.ErrorCodes.ERROR_FRAME_TOO_LARGE -> "ERROR_FRAME_TOO_LARGE"
                MediaDrm.ErrorCodes.ERROR_LOST_STATE -> "ERROR_LOST_STATE"
                MediaDrm.ErrorCodes.ERROR_CERTIFICATE_MALFORMED -> "ERROR_CERTIFICATE_MALFORMED"
                MediaDrm.ErrorCodes.ERROR_CERTIFICATE_MISSING -> "ERROR_CERTIFICATE_MISSING"
                MediaDrm.ErrorCodes.ERROR_CRYPTO_LIBRARY -> "ERROR_CRYPTO_LIBRARY"
                MediaDrm.ErrorCodes.ERROR_GENERIC_OEM -> "ERROR_GENERIC_OEM"
                MediaDrm.ErrorCodes.ERROR_GENERIC_PLUGIN -> "ERROR_GENERIC_PLUGIN"
                MediaDrm.ErrorCodes.ERROR_INIT_DATA -> "ERROR_INIT_DATA"
                MediaDrm.ErrorCodes.ERROR_KEY_NOT_LOADED -> "ERROR_KEY_NOT_LOADED"
                MediaDrm.ErrorCodes.ERROR_LICENSE_PARSE -> "ERROR_LICENSE_PARSE"
                MediaDrm.ErrorCodes.ERROR_LICENSE_POLICY -> "ERROR_LICENSE_POLICY"
                MediaDrm.ErrorCodes.ERROR_LICENSE_RELEASE -> "ERROR_LICENSE_RELEASE"
                MediaDrm.ErrorCodes.ERROR_LICENSE_REQUEST_REJECTED -> "ERROR_LICENSE_REQUEST_REJECTED"
                MediaDrm.ErrorCodes.ERROR_LICENSE_RESTORE -> "ERROR_LICENSE_RESTORE"
                MediaDrm.ErrorCodes.ERROR_LICENSE_STATE -> "ERROR_LICENSE_STATE"
                MediaDrm.ErrorCodes.ERROR_MEDIA_FRAMEWORK -> "ERROR_MEDIA_FRAMEWORK"
                MediaDrm.ErrorCodes.ERROR_PROVISIONING_CERTIFICATE -> "ERROR_PROVISIONING_CERTIFICATE"
                MediaDrm.ErrorCodes.ERROR_PROVISIONING_CONFIG -> "ERROR_PROVISIONING_CONFIG"
                MediaDrm.ErrorCodes.ERROR_PROVISIONING_PARSE -> "ERROR_PROVISIONING_PARSE"
                MediaDrm.ErrorCodes.ERROR_PROVISIONING_REQUEST_REJECTED -> "ERROR_PROVISIONING_REQUEST_REJECTED"
                MediaDrm.ErrorCodes.ERROR_PROVISIONING_RETRY -> "ERROR_PROVISIONING_RETRY"
                MediaDrm.ErrorCodes.ERROR_SECURE_STOP_RELEASE -> "ERROR_SECURE_STOP_RELEASE"
                MediaDrm.ErrorCodes.ERROR_STORAGE_READ -> "ERROR_STORAGE_READ"
                MediaDrm.ErrorCodes.ERROR_STORAGE_WRITE -> "ERROR_STORAGE_WRITE"
                MediaDrm.ErrorCodes.ERROR_ZERO_SUBSAMPLES -> "ERROR_ZERO_SUBSAMPLES"
                else -> "Unknown error code ${exception.errorCode}"
            }
            // The switch tests the MediaCodec.CryptoException constants, while the label above
            // comes from MediaDrm.ErrorCodes. Output protection failures get their own handling,
            // and every other code shares the decrypt error.
            return when (exception.errorCode) {
                MediaCodec.CryptoException.ERROR_INSUFFICIENT_OUTPUT_PROTECTION -> {
                    // detect display disconnection
                    if (isDisplayDisconnected(hdcpLevelAtPlaybackLaunch, drmHelper)) {
                        // A display that was protected at launch and has since lost protection or
                        // its digital output is reported as a disconnection, not as a content
                        // restriction.
                        Result.DisplayDisconnectedAction
                    } else {
                        // UHD content played while the output is not protected for UHD
                        val isUhdCapped = videoFormatsHistory.any { it.width >= 3840 || it.height >= 2160 } &&
                            !hdcpLevelAtPlaybackLaunch.isProtectedForUhd()
                        // Example: if the history holds a 3840x2160 format and the launch level is
                        // not protected for UHD, the reason gets the UHD suffix and the code is
                        // 1120 plus errorCode. With only 1920x1080 formats, the plain reason and
                        // code 1154 are used. Either way the error is never retried, and the
                        // fallback decision passes through to the caller.
                        Result.DrmInsufficientOutputProtectionAction(
                            reason = if (isUhdCapped) {
                                "insufficient_output_protection_for_UHD"
                            } else {
                                "insufficient_output_protection"
                            },
                            canFallbackToOtt = canFallbackToOtt,
                            error = Result.Error(
                                code = if (isUhdCapped) codeOffset + exception.errorCode else 1154,
                                msg = "CryptoException: $precisionCode",
                                userMsg = StrResource(R.string.player_failed_output_protection),
                                throwable = exception,
                                showDiagnosticButton = false,
                                reportError = true,
                                retryPolicy = NoRetryPolicy()
                            )
                        )
                    }
                }
                // For any other error when playing protected content.
                else -> {
                    // The default outcome for decryption failures is reported and retried with
                    // backoff.
                    val error = Result.Error(
                        code = codeOffset + exception.errorCode,
                        msg = "CryptoException: $precisionCode",
                        userMsg = StrResource(R.string.player_failed_decrypt_media_content),
                        throwable = exception,
                        showDiagnosticButton = false,
                        reportError = true,
                        retryPolicy = ExponentialBackoffRetryPolicy()
                    )
                    // A missing key with OTT fallback allowed may come from the current output not
                    // being protected, so the connected HDCP level is read again at this point.
                    if (canFallbackToOtt && exception.errorCode == MediaCodec.CryptoException.ERROR_NO_KEY) {
                        // Without a DrmHelper the level is taken as NONE. isDisplayProtected is
                        // then false for NONE unless HdcpLevel marks it protected.
                        val connectedHdcpLevel = drmHelper?.getConnectedHdcpLevel() ?: HdcpLevel.NONE
                        if (!isDisplayProtected(connectedHdcpLevel)) {
                            // copy keeps every field of the decrypt error, including its code and
                            // throwable, and only drops retrying, because retrying cannot help
                            // while the output stays unprotected.
                            Result.DrmInsufficientOutputProtectionAction(
                                reason = "no_drm_key_insufficient_output_protection",
                                canFallbackToOtt = canFallbackToOtt,
                                error = error.copy(retryPolicy = NoRetryPolicy())
                            )
                        } else {
                            error
                        }
                    } else {
                        error
                    }
                }
            }
        } else if (exception is MediaCodec.CodecException) {
            // Logs whether the platform flags the codec failure as transient or recoverable. The
            // returned error does not depend on those flags and always uses code 1160 with
            // backoff.
            log(
                """
                        CodecException: $exception
                        errorCode: ${exception.errorCode}
                        isTransient: ${exception.isTransient}
                        isRecoverable: ${exception.isRecoverable}
                        videoFormatsHistory: $videoFormatsHistory
                    """.trimIndent()
            )

            return Result.Error(
                code = 1160,
                msg = "CodecException: $exception",
                userMsg = StrResource(R.string.player_error_renderer),
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        } else if (exception is IllegalStateException) {
            // Reached only by IllegalStateExceptions that are not CodecExceptions, because of the
            // earlier branch.
            log(
                """
                        IllegalStateException: $exception
                        videoFormatsHistory: $videoFormatsHistory
                    """.trimIndent()
            )
            return Result.Error(
                code = 1170,
                msg = "IllegalStateException: $exception",
                userMsg = StrResource(R.string.player_error_renderer),
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        } else if (exception is ExoTimeoutException) {
            // Example: a timeoutOperation of 2 gives 1182.
            val codeOffset = 1180
            return Result.Error(
                code = codeOffset + exception.timeoutOperation,
                msg = "ExoTimeoutException: $exception",
                userMsg = null,
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        } else {
            // A renderer cause of any other type gets 1199 and its string form in the message.
            return Result.Error(
                code = 1199,
                msg = "Unknown exception: $exception",
                userMsg = null,
                throwable = exception,
                showDiagnosticButton = false,
                reportError = true,
                retryPolicy = ExponentialBackoffRetryPolicy()
            )
        }
    }

    /** Maps an IOException raised by the media source. */
    private fun handleTypeSource(
        ioException: IOException,
        maybeNeedSubscription: Boolean,
        canFallbackToOtt: Boolean,
        networkService: NetworkService
    ): Result {
        // In Media3, InvalidContentTypeException and InvalidResponseCodeException both extend
        // HttpDataSourceException, so they must stay ahead of its general branch to keep their own
        // codes.
        return when (ioException) {
            // HTTP
            is InvalidContentTypeException -> {
                val dataSpec = ioException.dataSpec
                log(
                    """
                        HTTP URL: ${DataSpec.getStringForHttpMethod(dataSpec.httpMethod)} ${dataSpec.uri}
                        HTTP invalid content type = ${ioException.contentType}
                    """.trimIndent()
                )
                Result.Error(
                    code = 1001,
                    msg = "HTTP invalid content type",
                    userMsg = null,
                    throwable = ioException,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            is InvalidResponseCodeException -> {
                // Example: a 404 gives 2404 with no user text and no retry. A 451 gives 2451 with
                // the legal-unavailability text. A 504 gives 2504 and is the only status retried.
                val dataSpec = ioException.dataSpec
                val responseCode = ioException.responseCode
                val userMsg = when (responseCode) {
                    451 -> StrResource(R.string.player_failed_http_legal_unavailable)
                    429 -> StrResource(R.string.player_failed_http_service_unavailable)
                    else -> null
                }
                // The response body is decoded as UTF-8 for the log whatever its real encoding.
                // The headers are logged in full.
                log(
                    """
                        HTTP URL: ${DataSpec.getStringForHttpMethod(dataSpec.httpMethod)} ${dataSpec.uri}
                        HTTP code = $responseCode
                        HTTP msg = ${ioException.responseMessage}
                        HTTP body = ${String(ioException.responseBody, Charsets.UTF_8)}
                        HTTP headers = ${ioException.headerFields}
                    """.trimIndent()
                )

                val codeOffset = 2000
                Result.Error(
                    code = codeOffset + responseCode,
                    msg = "HTTP $responseCode",
                    userMsg = userMsg,
                    throwable = ioException,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = if (responseCode == 504) {
                        ExponentialBackoffRetryPolicy()
                    } else {
                        NoRetryPolicy()
                    }
                )
            }
            is HttpDataSourceException -> {
                handleHttpDataSourceException(ioException)
            }
            // PARSER
            is ParserException -> {
                // The code depends on what failed to parse: the manifest gives 1060, media gives
                // 1061, an unknown type gives 1062, and any other data type gives 1069. All of
                // these show the "media unread" text and are never retried.
                val code = when (ioException.dataType) {
                    C.DATA_TYPE_UNKNOWN -> 1062
                    C.DATA_TYPE_MEDIA -> 1061
                    C.DATA_TYPE_MANIFEST -> 1060
                    else -> 1069
                }
                Result.Error(
                    code = code,
                    msg = "Media data cannot be parsed",
                    userMsg = StrResource(R.string.player_error_media_unread),
                    throwable = ioException,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = NoRetryPolicy()
                )
            }
            // The playback position fell behind the live window
            is BehindLiveWindowException -> {
                // No error is produced; the caller is expected to restart from the live edge.
                Result.GoToStartOfLiveAction
            }
            is DrmSessionException -> {
                // The session exception is logged with its stack trace before any classification,
                // so the log holds it even when the cause search below finds nothing.
                log("DrmSessionException", ioException)
                // Only a license callback failure as the direct cause is searched further. Any
                // other DRM session failure goes straight to 1089.
                if (ioException.cause is MediaDrmCallbackException) {
                    // An ApiException anywhere in the chain takes priority over a cancellation. It
                    // is handed to the server-code mapping, which can produce parental,
                    // subscription or key-id actions.
                    if (LayoutUtils.findCause(ApiException::class, ioException) != null) {
                        handleDrmApiException(
                            LayoutUtils.findCause(ApiException::class, ioException)!! as ApiException,
                            maybeNeedSubscription,
                            networkService
                        )
                    } else if (LayoutUtils.findCause(CancellationException::class, ioException) != null) {
                        // A canceled license request is reported but not retried, and the found
                        // CancellationException becomes the throwable.
                        Result.Error(
                            code = 1087,
                            msg = "DrmRequestException: canceled",
                            userMsg = null,
                            throwable = LayoutUtils.findCause(CancellationException::class, ioException)!!,
                            showDiagnosticButton = false,
                            reportError = true,
                            retryPolicy = NoRetryPolicy()
                        )
                    } else {
                        // A callback failure with neither an ApiException nor a cancellation in
                        // its chain is retried with backoff.
                        Result.Error(
                            code = 1088,
                            msg = "DrmRequestException: unknown cause",
                            userMsg = null,
                            throwable = ioException,
                            showDiagnosticButton = false,
                            reportError = true,
                            retryPolicy = ExponentialBackoffRetryPolicy()
                        )
                    }
                } else {
                    Result.Error(
                        code = 1089,
                        msg = "DrmSessionException: unknown cause",
                        userMsg = null,
                        throwable = ioException,
                        showDiagnosticButton = false,
                        reportError = true,
                        retryPolicy = ExponentialBackoffRetryPolicy()
                    )
                }
            }
            is FbxRtspException -> {
                // RTSP failures are the only source errors whose result depends on
                // canFallbackToOtt.
                handleFbxRtspException(ioException, canFallbackToOtt)
            }
            // UNKNOWN
            else -> {
                // Any IOException type not listed above gets 1099 and is retried with backoff.
                Result.Error(
                    code = 1099,
                    msg = "Unknown source exception",
                    userMsg = null,
                    throwable = ioException,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
        }
    }

    /**
     * Every unexpected exception is logged with the format history before it is mapped.
     */
    private fun handleTypeUnexpected(
        exception: RuntimeException,
        videoFormatsHistory: List<Format>,
        hdcpLevelAtPlaybackLaunch: HdcpLevel,
        canFallbackToOtt: Boolean,
        drmHelper: DrmHelper?
    ): Result {
        log(
            """
                Unexpected exception: $exception
                videoFormatsHistory: $videoFormatsHistory
            """.trimIndent()
        )
        return when (exception) {
            is MediaCodec.CryptoException -> {
                // A crypto failure that arrives as an unexpected exception is given the same codes
                // and display checks as a renderer one, so DRM handling does not depend on how the
                // player classified it.
                handleTypeRenderer(exception, videoFormatsHistory, hdcpLevelAtPlaybackLaunch, canFallbackToOtt, drmHelper)
            }
            else -> {
                Result.Error(
                    code = 1200,
                    msg = "Unexpected exception: $exception",
                    userMsg = null,
                    throwable = exception,
                    showDiagnosticButton = false,
                    reportError = true,
                    retryPolicy = ExponentialBackoffRetryPolicy()
                )
            }
        }
    }

    /**
     * Example: a level protected at launch and NONE now returns true if NONE is not protected.
     * With no DrmHelper the current level is null, which differs from any launch level and counts
     * as unprotected, so a protected launch level also gives true. An unchanged level always gives
     * false.
     */
    private fun isDisplayDisconnected(hdcpLevelAtPlaybackLaunch: HdcpLevel, drmHelper: DrmHelper?) =
        with(drmHelper?.getConnectedHdcpLevel()) {
            // the HDCP level changed since playback launch
            hdcpLevelAtPlaybackLaunch != this
            // the display was protected at playback launch
            && isDisplayProtected(hdcpLevelAtPlaybackLaunch)
            // and it is no longer protected, or there is no digital output anymore
            && (!isDisplayProtected(this) || this == HdcpLevel.NO_DIGITAL_OUTPUT)
        }

    /**
     * A null level, as read when no DrmHelper is available, counts as unprotected.
     */
    private fun isDisplayProtected(hdcpLevel: HdcpLevel?) = hdcpLevel?.isProtected ?: false

    /**
     * Every diagnostic message goes through this helper, so all of them are sent with TAG. The
     * throwable defaults to null for plain text messages.
     */
    private fun log(msg: String, throwable: Throwable? = null) = log.invoke(TAG, msg, throwable)
}
