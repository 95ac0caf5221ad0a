/*
 * Wraps one payload field b and one integer tag a, and acts on whichever interface a caller
 * reaches it through. Each secondary constructor picks the payload type and the tag, and most
 * methods then cast b to the one type they need, so a method may only be called on an instance
 * built with a matching payload; a wrong one fails with a ClassCastException. The tag is read by
 * D, F and toString; the other methods go by the payload alone. J is the largest method: it turns
 * a playback IOException into an ErrorResult with a numeric code, an error object, an optional
 * message and a retry policy. M, N and P share an s1_2 payload and run a session check, a
 * timestamp update and a session start in that order of dependency.
 */
package t4

import C.C_2
import C.s_2
import C.w0_2

import E7.u_2

import Ga.t_2

import J2.o0_2

import L3.G
import L3.H_2

import N.J_2

import N9.D_2
import N9.F_2
import N9.K_2
import N9.M_2
import N9.Y_2
import N9.b0_2
import N9.e0_2
import N9.q0_2

import R6.s1_2
import R6.y0_2

import Sg.N_2

import T.p_2

import W9.B_2
import W9.Q_2
import W9.z_2

import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.webkit.WebView

import androidx.compose.runtime.snapshots.Snapshot
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FbxRtspDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.google.android.gms.internal.atv_ads_framework.m0_2
import com.google.android.gms.internal.measurement.h2_2
import com.google.android.gms.internal.pal.Q3_2

import f3.I_2
import f3.r_2

import app.error2.ErrorResult
import app.error2.UnknownErrorCodeString
import app.error2.NoRetryPolicy
import app.error2.LegalRestrictionError
import app.error2.TooManyRequestsError
import app.error2.ExponentialBackoffPolicy
import app.error2.ConnectionError
import app.error2.HttpDnsError
import app.error2.TimeoutError
import app.error2.MalformedUrlError
import app.error2.ParseError
import app.error2.DrmLicenseErrorMapper
import app.error2.RetryPolicy

import app.util.findCause
import app.util.hasCause

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.soldenia.player.core.DataSourceException
import net.soldenia.player.core.RashException
import net.soldenia.player.core.network.DrmLicenseApiException

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

/**
 * b holds the payload that each method casts to the type it needs and may be reassigned later, as
 * L does. a is the tag chosen by the constructor: 23 makes D and F use an Sg.h_2 instead of a
 * continuation, and 25 changes toString.
 */
public class j_2(@JvmField public var b: Any?, @JvmField public val a: Int) :
    WebMessageListenerBoundaryInterface,
    z6.n,
    s_2,
    C3.d_2,
    Y5.a_2,
    F5.a_2,
    zg.k_2,
    B5.b_2,
    B5.g_2,
    r_2,
    T9.l_2,
    P5.b_2,
    Sg.g_2,
    T1.e_2,
    U2.c_2,
    V3.b_2,
    V6.f_2,
    V6.e_2,
    V6.c_2 {

    /**
     * The flag argument is not used. The payload starts as null and the tag is the given kind, so
     * only methods that accept a null b, such as accept, can run on such an instance.
     */
    public constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Tag 22. M, N and P cast this payload to s1_2 and read its b field as the runtime.
     */
    public constructor(tracker: s1_2) : this(tracker, 22)

    /**
     * The holder becomes the payload with tag 10. Registration on target through h0 runs after the
     * primary constructor, so the J7.b_2 wrapper gets an instance whose fields are already set.
     */
    public constructor(target: r5.d_2, holder: p_2) : this(holder, 10) {
        target.h0(J7.b_2(this))
    }

    /**
     * Tag 15. G and v cast this container back to D_2 and pass it into every property object they
     * build.
     */
    public constructor(container: D_2) : this(container, 15)

    /**
     * build() later reads this m0_2's c field as the Context and its b field as the cache
     * directory name.
     */
    public constructor(context: Context) : this(
        m0_2(5, context, "image_manager_disk_cache", false),
        6
    )

    /**
     * The kind decides the payload. 14 gives the C.m_2 state that L reads and replaces. 28 gives a
     * latch with count 1 that onSuccess, onFailure or y releases. Any unlisted kind, for example
     * 0, gives the 8-byte buffer that d reuses to hold one long.
     */
    public constructor(kind: Int) : this(null, kind) {
        when (kind) {
            14 -> b = C.m_2(w0_2.a, 0.0f, C.n(0.0f), Long.MIN_VALUE, Long.MIN_VALUE, false)
            26 -> b = Q2.k_2(4)
            28 -> b = CountDownLatch(1)
            else -> b = ByteBuffer.allocate(8)
        }
    }

    /**
     * Tag 13. E returns this same G for every id and type it is asked for.
     */
    public constructor(reader: H_2, id: Int) : this(G(reader, id), 13)

    /**
     * Tag 25. C, a, c, getSource and toString all read this ContentInfo.
     */
    public constructor(info: ContentInfo) : this(info, 25)

    /**
     * The third spring argument is fixed at 0.01f. get returns this one C_2 whatever index it is
     * given.
     */
    public constructor(dampingRatio: Float, stiffness: Float) : this(C_2(dampingRatio, stiffness, 0.01f), 2)

    companion object {
        // Null is handled by TextUtils.isEmpty before the force unwrap, so null, "" and any string
        // of two or more characters all give UNINITIALIZED, and the result always carries tag 21.
        @JvmStatic
        public fun O(value: String?): j_2 {
            // A single character maps to its state, anything else stays uninitialised
            val mapped = if (!TextUtils.isEmpty(value) && value!!.length <= 1) y0_2.e(value[0]) else R6.v0_2.UNINITIALIZED
            return j_2(mapped, 21)
        }
    }

    /**
     * These descriptor callbacks (A, g, h, n, o, r, s, w) return null. Only G and v build objects,
     * and l, t and z forward to v.
     */
    override fun A(descriptor: B_2, data: Any?): Any? = null

    /**
     * Copies the whole stream into file through a buffer borrowed from the Q3_2 pool in b. It
     * returns true only when every read was written and the stream closed without an IOException.
     * Any such failure is logged at debug level and gives false.
     */
    override fun B(data: Any, file: File, options: B5.i_2): Boolean {
        val input = data as InputStream
        val byteArrayPool = b as Q3_2
        val bytes = byteArrayPool.d(65536, ByteArray::class.java) as ByteArray
        var didWrite = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            var read = -1
            // Only the bytes actually read are written. A last chunk of 1000 bytes writes 1000,
            // not the full 65536.
            while (input.read(bytes).also { read = it } != -1) {
                output.write(bytes, 0, read)
            }
            // Closing inside the try makes a failed flush on close count as a failure, because
            // didWrite is set only after it succeeds.
            output.close()
            didWrite = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            try {
                // This second close covers the path where an exception skipped the first one. Its
                // IOException is ignored because the result is already decided.
                output?.close()
            } catch (e: IOException) {
            }
            // The buffer goes back to the pool on every path, success or failure, and must not be
            // touched after this.
            byteArrayPool.i(bytes)
        }
        return didWrite
    }

    /**
     * Needs the ContentInfo payload from the tag 25 constructor.
     */
    override fun C(): ContentInfo {
        return b as ContentInfo
    }

    /**
     * Failure callback. Tag 23 fails the Sg.h_2 payload, and any other tag resumes the
     * CancellableContinuation payload with the error. F does the same on success with the
     * response.
     */
    override fun D(call: Sg.d_2, error: Throwable) {
        when (a) {
            23 -> (b as Sg.h_2).completeExceptionally(error)
            else -> (b as CancellableContinuation<Any?>).resumeWithException(error)
        }
    }

    /**
     * id and type are ignored. Every call returns the single G made in the constructor.
     */
    override fun E(id: Int, type: Int): I_2 = b as G

    override fun F(call: Sg.d_2, response: N_2) {
        when (a) {
            23 -> (b as Sg.h_2).complete(response)
            else -> (b as CancellableContinuation<Any?>).resume(response)
        }
    }

    /**
     * receiverCount counts how many of u and v_2 are set, so it is 0, 1 or 2. The g flag picks the
     * I_2/K_2/M_2 family, otherwise the Y_2/b0_2/e0_2 family. For example, u set, v_2 null and g
     * true gives K_2.
     */
    override fun G(descriptor: W9.H_2, data: Any?): Any? {
        val receiverCount = (if (descriptor.u != null) 1 else 0) + (if (descriptor.v_2 != null) 1 else 0)
        val container = b as D_2
        if (descriptor.g) {
            when (receiverCount) {
                0 -> return N9.I_2(container, descriptor)
                1 -> return K_2(container, descriptor)
                2 -> return M_2(container, descriptor)
            }
        } else {
            when (receiverCount) {
                0 -> return Y_2(container, descriptor)
                1 -> return b0_2(container, descriptor)
                2 -> return e0_2(container, descriptor)
            }
        }
        throw q0_2("Unsupported property: $descriptor")
    }

    /**
     * Failure path for the future in b. The error is wrapped in E7.c_2 and handed to l with null
     * as the expected value, and c runs on the future only when l returns true. k follows the same
     * path with the response.
     */
    override fun I(call: zg.j_2, error: IOException) {
        val future = b as u_2
        if (E7.n.f.l(future, null, E7.c_2(error))) {
            E7.n.c(future)
        }
    }

    // Maps a playback I/O failure to an error result with its code, message and retry policy
    public fun J(exception: IOException): ErrorResult {
        // A single NoRetryPolicy is shared by every branch that must not retry.
        val noRetry: RetryPolicy = NoRetryPolicy
        // The order of these checks matters. In Media3, InvalidContentTypeException and
        // InvalidResponseCodeException are subclasses of HttpDataSourceException, so they must be
        // tested before the general branch below. A bad content type gives code 1001 and no retry.
        if (exception is HttpDataSource.InvalidContentTypeException) {
            val dataSpec = exception.dataSpec
            val details = mapOf<String, String?>(
                "method" to DataSpec.getStringForHttpMethod(dataSpec.httpMethod),
                "uri" to dataSpec.uri.toString(),
                "content-type" to exception.contentType,
            )
            val error = DataSourceException(UnknownErrorCodeString("unknown"), exception, details)
            return ErrorResult(1001, error = error, retryPolicy = noRetry)
        }
        // The code is the HTTP status plus 2000, for example 404 gives 2404. Only 429 and 451 get
        // specific error kinds; every other status is reported as unexpected.
        if (exception is HttpDataSource.InvalidResponseCodeException) {
            val dataSpec = exception.dataSpec
            val method = "method" to DataSpec.getStringForHttpMethod(dataSpec.httpMethod)
            val uri = "uri" to dataSpec.uri.toString()
            val responseCode = exception.responseCode
            val code = "code" to responseCode.toString()
            val message = "message" to exception.responseMessage.toString()
            // The response body is decoded as UTF-8 so it can be kept in the details map.
            val body = "body" to String(exception.responseBody, Charsets.UTF_8)
            // The null key, which Java's header map uses for the status line, is dropped. Each
            // remaining header becomes "key: value", with value in its list form, and the lines
            // are joined with newlines under "headers".
            val headers = exception.headerFields
                .filterKeys { it != null }
                .map { (key, value) -> "$key: $value" }
            val details = mapOf(method, uri, code, message, body, "headers" to headers.joinToString("\n"))
            val error = when (responseCode) {
                429 -> DataSourceException(TooManyRequestsError, exception, details)
                451 -> DataSourceException(LegalRestrictionError, exception, details)
                else -> DataSourceException(UnknownErrorCodeString("unexpected"), exception, details)
            }
            // Only 504 is retried, with exponential backoff. A 503, for example, gives 2503 and no
            // retry.
            val retryPolicy = if (responseCode == 504) ExponentialBackoffPolicy() else noRetry
            return ErrorResult(responseCode + 2000, error = error, retryPolicy = retryPolicy)
        }
        // The base code comes from the exception type and the cause adds an offset: +1 connect, +2
        // timeout, +3 malformed URL, +4 DNS, +9 anything else. Type 3 with a
        // SocketTimeoutException cause gives 1022. Causes are checked in this order, so the first
        // match wins.
        if (exception is HttpDataSource.HttpDataSourceException) {
            var code = when (exception.type) {
                1 -> 1010
                2 -> 1030
                3 -> 1020
                else -> 1040
            }
            if (hasCause(exception, ConnectException::class)) {
                // The force unwrap depends on hasCause having just found a matching cause in the
                // same chain.
                val error = DataSourceException(ConnectionError, findCause(ConnectException::class, exception)!!)
                return ErrorResult(
                    code + 1,
                    message = "\u00c9chec de connexion\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.",
                    error = error,
                    retryPolicy = ExponentialBackoffPolicy()
                )
            }
            if (hasCause(exception, SocketTimeoutException::class)) {
                val error = DataSourceException(TimeoutError, findCause(SocketTimeoutException::class, exception)!!)
                return ErrorResult(
                    code + 2,
                    message = "Temps d'attente d\u00e9pass\u00e9\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.",
                    error = error,
                    retryPolicy = ExponentialBackoffPolicy()
                )
            }
            // A malformed URL is the only cause in this branch that is never retried. Connect,
            // timeout and DNS failures back off.
            if (hasCause(exception, MalformedURLException::class)) {
                val error = DataSourceException(MalformedUrlError, findCause(MalformedURLException::class, exception)!!)
                return ErrorResult(
                    code + 3,
                    message = "URL invalide\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.",
                    error = error,
                    retryPolicy = noRetry
                )
            }
            if (hasCause(exception, UnknownHostException::class)) {
                val error = DataSourceException(HttpDnsError, findCause(UnknownHostException::class, exception)!!)
                return ErrorResult(
                    code + 4,
                    message = "Erreur DNS\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.",
                    error = error,
                    retryPolicy = ExponentialBackoffPolicy()
                )
            }
            // The fallback for an unrecognised cause, for example type 1 gives 1019, still retries
            // with backoff.
            code += 9
            val error = DataSourceException(UnknownErrorCodeString("unexpected"), exception)
            return ErrorResult(code, error = error, retryPolicy = ExponentialBackoffPolicy())
        }
        // Maps the parser data type to 1060, 1061 or 1062, and any other type to 1069. Parse
        // failures are never retried.
        if (exception is ParserException) {
            val code = when (exception.dataType) {
                0 -> 1062
                1 -> 1061
                4 -> 1060
                else -> 1069
            }
            val error = DataSourceException(ParseError, exception, emptyMap())
            return ErrorResult(
                code,
                message = "Flux indisponible\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.",
                error = error,
                retryPolicy = noRetry
            )
        }
        // Replaced by the app's own BehindLiveWindowException with code 1070. The Media3 exception
        // is not attached as a cause.
        if (exception is BehindLiveWindowException) {
            val error = net.soldenia.player.core.BehindLiveWindowException()
            return ErrorResult(1070, error = error, retryPolicy = noRetry)
        }
        // Only a direct MediaDrmCallbackException cause leads to the deeper checks. Any other DRM
        // session failure gives 1089 with backoff.
        if (exception is DrmSession.DrmSessionException) {
            if (exception.cause is MediaDrmCallbackException) {
                // A license API failure anywhere in the chain goes to the mapper, so J needs a
                // DrmLicenseErrorMapper payload whenever this case can occur.
                if (hasCause(exception, DrmLicenseApiException::class)) {
                    val licenseError = findCause(DrmLicenseApiException::class, exception)!! as Exception
                    return (b as DrmLicenseErrorMapper).map(licenseError)
                }
                // A cancellation in the chain gives 1087 and no retry. Any other callback failure
                // falls through to 1088, which retries with backoff.
                if (hasCause(exception, CancellationException::class)) {
                    val error = DataSourceException(
                        UnknownErrorCodeString("unknown"),
                        findCause(CancellationException::class, exception)!!,
                        emptyMap()
                    )
                    return ErrorResult(1087, error = error, retryPolicy = noRetry)
                }
                val error = DataSourceException(UnknownErrorCodeString("unknown"), exception, emptyMap())
                return ErrorResult(1088, error = error, retryPolicy = ExponentialBackoffPolicy())
            }
            val error = DataSourceException(UnknownErrorCodeString("unknown"), exception, emptyMap())
            return ErrorResult(1089, error = error, retryPolicy = ExponentialBackoffPolicy())
        }
        // The code and key are chosen by the ordinal of exception.a, so reordering that enum would
        // silently shift every mapping. A null type gives a null ordinal and lands on the else
        // case, 6999.
        if (exception is FbxRtspDataSource.FbxRtspException) {
            val message =
                "La connexion \u00e0 votre Boxelio a \u00e9chou\u00e9. Veuillez v\u00e9rifier la connectivit\u00e9 entre votre appareil Android et votre Boxelio."

            // Local helper so that every RTSP result shares the same message. The key is wrapped
            // in a RashException together with the original exception.
            fun rtspError(code: Int, key: String, retryPolicy: RetryPolicy): ErrorResult =
                ErrorResult(code, message = message, error = RashException(key, exception), retryPolicy = retryPolicy)

            return when (exception.a?.ordinal) {
                // Ordinal 0 always gives code 6019. The key gets the lowercased type name of a
                // nested RTSP exception cause, for example a cause type named TIMEOUT gives
                // "rtsp_control_option_request_failed_timeout", and the plain key is used when
                // there is no such cause.
                0 -> {
                    val cause = exception.cause as? FbxRtspDataSource.FbxRtspException
                    val causeType = cause?.a?.name?.lowercase(Locale.ROOT)
                    val key = if (causeType != null) "rtsp_control_option_request_failed_" + causeType
                    else "rtsp_control_option_request_failed"
                    rtspError(6019, key, ExponentialBackoffPolicy())
                }
                // Codes are grouped by stage: 600x and 601x for the control connection, 603x for
                // DESCRIBE, 604x for SETUP, 61xx for errors reported by the server and 62xx for
                // the data channel. A control connection failure is not retried.
                1 -> rtspError(6000, "rtsp_control_connection_failed", noRetry)
                2 -> rtspError(6001, "rtsp_control_send_failed", ExponentialBackoffPolicy())
                3 -> rtspError(6010, "rtsp_control_receive_status_timeout", ExponentialBackoffPolicy())
                4 -> rtspError(6011, "rtsp_control_receive_headers_timeout", ExponentialBackoffPolicy())
                5 -> rtspError(6012, "rtsp_control_receive_body_timeout", ExponentialBackoffPolicy())
                6 -> rtspError(6002, "rtsp_control_reader_null", ExponentialBackoffPolicy())
                7 -> rtspError(6003, "rtsp_control_writer_null", ExponentialBackoffPolicy())
                8 -> rtspError(6013, "rtsp_control_receive_status_failed", ExponentialBackoffPolicy())
                9 -> rtspError(6014, "rtsp_control_receive_headers_failed", ExponentialBackoffPolicy())
                10 -> rtspError(6015, "rtsp_control_receive_empty", ExponentialBackoffPolicy())
                11 -> rtspError(6016, "rtsp_control_receive_malformed_status", ExponentialBackoffPolicy())
                12 -> rtspError(6017, "rtsp_control_receive_wrong_sequence", ExponentialBackoffPolicy())
                13 -> rtspError(6018, "rtsp_control_receive_unsupported_protocol", ExponentialBackoffPolicy())
                14 -> rtspError(6030, "rtsp_control_describe_no_content_length", ExponentialBackoffPolicy())
                15 -> rtspError(6031, "rtsp_control_describe_malformed_content_length", ExponentialBackoffPolicy())
                16 -> rtspError(6032, "rtsp_control_describe_unmatched_content_length", ExponentialBackoffPolicy())
                17 -> rtspError(6033, "rtsp_control_describe_sdp_read_failed", ExponentialBackoffPolicy())
                18 -> rtspError(6034, "rtsp_control_describe_unsupported_transport", ExponentialBackoffPolicy())
                19 -> rtspError(6040, "rtsp_control_setup_session_not_found", ExponentialBackoffPolicy())
                20 -> rtspError(6041, "rtsp_control_setup_session_parse_failed", ExponentialBackoffPolicy())
                // Server-reported errors are not retried, except 6100 and 6101, which still back
                // off.
                21 -> rtspError(6100, "rtsp_control_fbx_error_unknown", ExponentialBackoffPolicy())
                22 -> rtspError(6101, "rtsp_control_fbx_error_timeout", ExponentialBackoffPolicy())
                23 -> rtspError(6102, "rtsp_control_fbx_error_not_enough_bandwidth", noRetry)
                24 -> rtspError(6103, "rtsp_control_fbx_error_session_not_found", noRetry)
                25 -> rtspError(6104, "rtsp_control_fbx_error_max_session", noRetry)
                26 -> rtspError(6105, "rtsp_control_fbx_error_server_fail", noRetry)
                27 -> rtspError(6106, "rtsp_control_fbx_error_wan_down", noRetry)
                28 -> rtspError(6107, "rtsp_control_fbx_error_kick_for_bandwidth", noRetry)
                29 -> rtspError(6108, "rtsp_control_fbx_error_max_instance", noRetry)
                30 -> rtspError(6109, "rtsp_control_fbx_error_no_channel", noRetry)
                31 -> rtspError(6110, "rtsp_control_fbx_error_not_subscribed", noRetry)
                32 -> rtspError(6111, "rtsp_control_fbx_error_too_much_viewer", noRetry)
                33 -> rtspError(6112, "rtsp_control_fbx_error_not_allowed", noRetry)
                34 -> rtspError(6113, "rtsp_control_fbx_error_capabilities_mismatch", noRetry)
                35 -> rtspError(6114, "rtsp_control_fbx_error_remote_leave", noRetry)
                36 -> rtspError(6115, "rtsp_control_fbx_error_unsupported_transport", noRetry)
                // On the data channel, 6210 (first read timeout) is never retried, while 6211 (a
                // timeout on a later read) backs off.
                37 -> rtspError(6200, "rtsp_data_create_server_socket_failed", ExponentialBackoffPolicy())
                38 -> rtspError(6201, "rtsp_data_accept_connection_failed", ExponentialBackoffPolicy())
                39 -> rtspError(6202, "rtsp_data_set_socket_timeout_failed", ExponentialBackoffPolicy())
                40 -> rtspError(6210, "rtsp_data_first_read_timeout", noRetry)
                41 -> rtspError(6211, "rtsp_data_normal_read_timeout", ExponentialBackoffPolicy())
                42 -> rtspError(6220, "rtsp_data_read_header_failed", ExponentialBackoffPolicy())
                43 -> rtspError(6221, "rtsp_data_read_payload_failed", ExponentialBackoffPolicy())
                44 -> rtspError(6222, "rtsp_data_read_full_header_delimiter_failed", ExponentialBackoffPolicy())
                45 -> rtspError(6223, "rtsp_data_read_wrong_header_delimiter", ExponentialBackoffPolicy())
                46 -> rtspError(6230, "rtsp_data_received_chunk_too_big", ExponentialBackoffPolicy())
                else -> rtspError(6999, "other_player_error", noRetry)
            }
        }
        // Any IOException not matched above gives 1099 and no retry.
        val error = DataSourceException(UnknownErrorCodeString("unknown"), exception, emptyMap())
        return ErrorResult(1099, error = error, retryPolicy = noRetry)
    }

    /**
     * Gives o0_2.b(0, ...) when the MIME type is null or z2.H_2.l rejects it. Accepted types give
     * o0_2.b(1, ...), except the listed types, which give o0_2.b(4, ...) when the level allows.
     */
    public fun K(format: z2.p_2): Int {
        val mimeType = format.n
        if (mimeType != null && z2.H_2.l(mimeType)) {
            val sdkInt = C2.H_2.a_7
            // AVIF needs a level of at least 34 and HEIC/HEIF at least 26. Below that they fall
            // through, so "image/avif" at level 33 gives o0_2.b(1, ...).
            when (format.n) {
                "image/avif" -> if (sdkInt >= 34) return o0_2.b(4, 0, 0, 0)
                "image/heic", "image/heif" -> if (sdkInt >= 26) return o0_2.b(4, 0, 0, 0)
                "image/jpeg", "image/webp", "image/bmp", "image/png" -> return o0_2.b(4, 0, 0, 0)
            }
            return o0_2.b(1, 0, 0, 0)
        }
        return o0_2.b(0, 0, 0, 0)
    }

    public fun L(delta: Float, density: l1.c_2, scope: CoroutineScope) {
        // A delta at or below the threshold from density.d0 leaves the state untouched and
        // launches nothing.
        if (delta <= density.d0(J_2.a)) {
            return
        }
        // Inside Snapshot.withoutReadObservation, reading the state value is not recorded as a
        // snapshot read, so this scroll step does not make the caller's observing scope depend on
        // it.
        Snapshot.withoutReadObservation {
            val current = ((b as C.m_2).b.value as Number).toFloat()
            val state = b as C.m_2
            if (state.f) {
                // b is replaced before the coroutine is launched, so the launched block that
                // captures this sees the new state. For example, current 10 and delta 3 pass 7 to
                // C.d_2.i.
                b = C.d_2.i(state, current - delta)
                scope.launch(block = N.H_2(this, null) as suspend CoroutineScope.() -> Unit)
            } else {
                // When state.f is false, a fresh C.m_2 starting at -delta replaces the old state
                // instead.
                b = C.m_2(w0_2.a, -delta)
                scope.launch(block = N.I_2(this, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    public fun M() {
        val tracker = b as s1_2
        tracker.X0()
        val runtime = tracker.b as R6.m0_2
        val prefs = runtime.e
        R6.m0_2.e(prefs)
        // h1 is tested with the current wall-clock time. Only when it returns true is the m flag
        // set and the foreground check made.
        if (prefs.h1(System.currentTimeMillis())) {
            val sessionPrefs = runtime.e
            R6.m0_2.e(sessionPrefs)
            sessionPrefs.m.b(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is ActivityManager's IMPORTANCE_FOREGROUND, so a session is started only while
            // the process is in the foreground.
            if (info.importance == 100) {
                val logger = runtime.f
                R6.m0_2.g(logger)
                logger.o.b("Detected application was in foreground")
                P(System.currentTimeMillis())
            }
        }
    }

    public fun N(timeMillis: Long) {
        val tracker = b as s1_2
        tracker.X0()
        tracker.b1()
        val runtime = tracker.b as R6.m0_2
        val prefs = runtime.e
        R6.m0_2.e(prefs)
        // The tracker runs both X0 and b1 before the prefs are read. Each runtime field is passed
        // through R6.m0_2.e, f or g before use, and new reads should keep that pairing.
        val expired = prefs.h1(timeMillis)
        val sessionPrefs = runtime.e
        if (expired) {
            R6.m0_2.e(sessionPrefs)
            sessionPrefs.m.b(true)
            // On expiry the m flag is set and c1 runs on runtime.l() before the time is recorded.
            runtime.l().c1()
        }
        R6.m0_2.e(sessionPrefs)
        // timeMillis is stored in q whether or not h1 reported expiry.
        sessionPrefs.q.f(timeMillis)
        // The flag may also have been set earlier, for example by M, so P can run here even when
        // this call found no expiry.
        if (sessionPrefs.m.a()) {
            P(timeMillis)
        }
    }

    public fun P(timeMillis: Long) {
        val tracker = b as s1_2
        tracker.X0()
        val runtime = tracker.b as R6.m0_2
        // Does nothing unless runtime.a() returns true, and then neither q nor the m flag changes.
        if (runtime.a()) {
            val prefs = runtime.e
            R6.m0_2.e(prefs)
            prefs.q.f(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = runtime.f
            R6.m0_2.g(logger)
            logger.o.c(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds: 12_345_678 ms gives 12345.
            val sessionId = timeMillis / 1000L
            val analytics = runtime.m
            R6.m0_2.f(analytics)
            analytics.i1(timeMillis, sessionId, "auto", "_sid")
            R6.m0_2.e(prefs)
            prefs.r.f(sessionId)
            // Clearing the flag stops a later N call from starting a session again until h1 sets
            // it.
            prefs.m.b(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            R6.m0_2.f(analytics)
            // The "_s" event carries the same id under "_sid" that was just passed to i1 and
            // stored in r.
            analytics.f1(timeMillis, bundle, "auto", "_s")
            val referrer = prefs.w.n()
            // An empty or missing referrer sends no "_ssr" event.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                R6.m0_2.f(analytics)
                analytics.f1(timeMillis, referrerBundle, "auto", "_ssr")
            }
        }
    }

    override fun a(): Int {
        return (b as ContentInfo).flags
    }

    override fun accept(client: Any, completionSource: Any) {
        val gmsClient = client as B6.d_2
        val taskCompletionSource = completionSource as V6.i_2
        val service: K6.a_2 = gmsClient.service as B6.a_2
        // Parcel layout: interface token, then a 0/1 presence int, then the parcelable only when
        // present. A null payload is allowed here.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.f)
        K6.b_2.a
        val telemetryData = b as com.google.android.gms.common.internal.s_2?
        if (telemetryData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetryData.writeToParcel(parcel, 0)
        }
        try {
            // One-way call, no reply parcel
            service.e.transact(1, parcel, null, 1)
        } finally {
            // The parcel is recycled even when transact throws. In that case the completion source
            // is never completed here.
            parcel.recycle()
        }
        // The task is completed with null only after the call was handed to the binder.
        taskCompletionSource.b(null)
    }

    override fun b(timeUs: Long): Int {
        // Timestamps before zero give index 0 and any other time gives -1. p below returns the
        // list for times of zero or more.
        if (timeUs < 0L) {
            return 0
        }
        return -1
    }

    override fun build(): F5.b_2? {
        val factory = b as m0_2
        // The cache directory is the name stored in the factory, resolved under the context's
        // cache dir.
        val cacheDir = (factory.c as Context).cacheDir
        val directory = if (cacheDir == null) null else File(cacheDir, factory.b as String)
        // mkdirs is tried only when the path is not already a directory. A null cache dir or a
        // failed mkdirs gives null and no cache.
        if (directory == null || !directory.isDirectory && !directory.mkdirs()) {
            return null
        }
        // The size limit is 250 × 1024 × 1024 = 262144000 bytes.
        return F5.e_2(directory, 262144000L)
    }

    override fun c(): ClipData {
        return (b as ContentInfo).clip
    }

    override fun d(key: ByteArray, timestamp: Any?, messageDigest: MessageDigest) {
        val timeInMillis = timestamp as Long
        messageDigest.update(key)
        // The one 8-byte buffer is shared by all calls, so access is synchronized. Without the
        // lock, two calls could mix their timestamps.
        synchronized(b as ByteBuffer) {
            (b as ByteBuffer).position(0)
            // position(0) makes putLong overwrite bytes 0–7, and array() then hands the digest
            // exactly those 8 bytes after the key bytes.
            messageDigest.update((b as ByteBuffer).putLong(timeInMillis).array())
        }
    }

    override fun e(resultCode: Int, data: Serializable?) {
        var resultString = ""
        when (resultCode) {
            1 -> resultString = "RESULT_INSTALL_SUCCESS"
            2 -> resultString = "RESULT_ALREADY_INSTALLED"
            3 -> resultString = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultString = "RESULT_NOT_WRITABLE"
            5 -> resultString = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> resultString = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultString = "RESULT_IO_EXCEPTION"
            8 -> resultString = "RESULT_PARSE_EXCEPTION"
            10 -> resultString = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultString = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        // Codes 6, 7 and 8 are logged as errors with data cast to a Throwable, and every other
        // code at debug level. Code 9 and unlisted codes log an empty string.
        if (resultCode != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && resultCode != ProfileInstaller.RESULT_IO_EXCEPTION && resultCode != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.d("ProfileInstaller", resultString)
        } else {
            Log.e(
                "ProfileInstaller",
                resultString,
                data as Throwable?
            )
        }
        (b as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Both f and u ignore their calls.
     */
    override fun f(seekMap: f3.C_2) {}

    override fun g(descriptor: W9.y_2, data: Any?): Any? = null

    /**
     * The index is ignored and the spring spec from the constructor is returned.
     */
    override fun get(index: Int): C.B_2 = b as C_2

    override fun getSource(): Int {
        return (b as ContentInfo).source
    }

    /**
     * The only feature declared to the WebView boundary is the web message listener.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER")
    }

    override fun h(descriptor: W9.u_2, data: Any?): Any? = null

    /**
     * Builds a D5.r_2 from the seven components of the X7.c_2 payload, in field order a to g. That
     * order must match the constructor's parameter order.
     */
    override fun i(): Any {
        D5.r_2.w
        val components = b as X7.c_2
        return D5.r_2(
            components.a as G5.e_2,
            components.b as G5.e_2,
            components.c as G5.e_2,
            components.d as G5.e_2,
            components.e as D5.n,
            components.f as D5.n,
            components.g as P5.a_2,
        )
    }

    /**
     * Every index that passes the h2_2.o check gives 0.
     */
    override fun j(index: Int): Long {
        h2_2.o(index == 0)
        return 0L
    }

    /**
     * Success counterpart of I: the response itself, not a wrapper, is passed to l.
     */
    override fun k(call: zg.j_2, response: zg.M_2) {
        val future = b as u_2
        if (E7.n.f.l(future, null, response)) {
            E7.n.c(future)
        }
    }

    override fun l(descriptor: W9.I_2, data: Any?): Any? = v(descriptor, data)

    override fun m() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun n(descriptor: z_2, data: Any?): Any? = null

    override fun o(descriptor: W9.h_2, data: Any?): Any? = null

    /**
     * onSuccess, onFailure and y all count down the latch from the kind 28 constructor. Its count
     * is 1, so the first of them releases the waiters and later calls change nothing.
     */
    override fun onFailure(e: Exception) {
        (b as CountDownLatch).countDown()
    }

    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler,
    ) {
        // Each boundary object arrives as an InvocationHandler and is turned into its typed
        // interface through Rg.b_2.i before use.
        val messageBoundary = Rg.b_2.i(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = messageBoundary.ports
        val portImpls = arrayOfNulls<V6.l_2>(ports.size)
        for (index in ports.indices) {
            val port = V6.l_2(26, false)
            port.b = Rg.b_2.i(WebMessagePortBoundaryInterface::class.java, ports[index]) as WebMessagePortBoundaryInterface
            portImpls[index] = port
        }
        // When l_2.a.b() is true, the payload is read through its boundary interface: type 0 is a
        // string and type 1 an array buffer. Any other type gives null, and the message is not
        // delivered.
        val webMessage: s4.c_2?
        if (l_2.a.b()) {
            val payload = Rg.b_2.i(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            webMessage = when (payload.type) {
                0 -> s4.c_2(payload.asString)
                1 -> s4.c_2(payload.asArrayBuffer)
                else -> null
            }
        } else {
            // Otherwise the message is built from the boundary's plain data value.
            webMessage = s4.c_2(messageBoundary.data)
        }
        if (webMessage != null) {
            val proxyBoundary: IsomorphicObjectBoundaryInterface =
                Rg.b_2.i(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy is obtained from getOrCreatePeer with an R6.e0_2 factory and passed
            // on to the s4.d_2 listener in b along with the message.
            val replyProxyImpl = proxyBoundary.getOrCreatePeer(R6.e0_2(proxyBoundary, 2)) as h_2
            (b as s4.d_2).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, replyProxyImpl)
        }
    }

    override fun onSuccess(result: Any?) {
        (b as CountDownLatch).countDown()
    }

    /**
     * Negative times give an empty list and any other time gives the list stored in b.
     */
    override fun p(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return b as List<*>
        }
        return Collections.EMPTY_LIST
    }

    /**
     * A null resource passes through as null. Otherwise it is wrapped together with the Resources
     * payload.
     */
    override fun q(resource: D5.y_2?, options: B5.i_2): D5.y_2? =
        if (resource == null) null else K5.d_2(b as Resources, resource)

    override fun r(descriptor: t_2, data: Any?): Any? = null

    override fun s(descriptor: W9.w_2, data: Any?): Any? = null

    override fun t(descriptor: W9.J_2, data: Any?): Any? = v(descriptor, data)

    /**
     * Only tag 25 shows the wrapped ContentInfo. Every other tag uses the default Object form.
     */
    override fun toString(): String {
        return when (a) {
            25 -> "ContentInfoCompat{" + (b as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun u() {}

    /**
     * Shared target for l, t and z: each builds an F_2 over the D_2 container.
     */
    override fun v(descriptor: T9.t_2, data: Any?): Any? {
        return F_2(b as D_2, descriptor)
    }

    override fun w(descriptor: Q_2, data: Any?): Any? = null

    /**
     * x always reports 1.
     */
    override fun x(): Int = 1

    override fun y() {
        (b as CountDownLatch).countDown()
    }

    /**
     * Forwards to v like l and t, so all three descriptor kinds get the same F_2 result.
     */
    override fun z(descriptor: W9.i_2, data: Any?): Any? = v(descriptor, data)
}
