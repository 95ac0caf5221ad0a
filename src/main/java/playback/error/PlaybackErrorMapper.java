/*
 * Turns player exceptions into ErrorResult records. Each record carries a numeric code, an
 * optional user message, a typed exception with diagnostic context, and a retry policy. Exception
 * types are tested in a fixed order. Decoder initialisation failures get codes 1111 to 1115 along
 * with codec details. Crypto failures consult the DRM source's HDCP levels and video tracks to
 * tell a disconnected display or insufficient output protection apart from a generic DRM error.
 * Timeouts and unmatched exceptions get no message. Only the crypto branch can choose
 * NoRetryPolicy; every other branch uses exponential backoff.
 */
package playback.error;

import android.media.MediaCodec;

import androidx.media3.decoder.DecoderException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer$DecoderInitializationException;
import androidx.media3.exoplayer.mediacodec.n;

import app.error2.DisplayDisconnectedError;
import app.error2.DrmError;
import app.error2.ErrorResult;
import app.error2.ExponentialBackoffPolicy;
import app.error2.NoRetryPolicy;
import app.error2.OutputProtectionError;
import app.error2.RetryPolicy;
import app.error2.DecoderInitError;
import app.error2.DecoderError;
import app.error2.CodecError;
import app.player6.VideoTrackInfo;

import devicetype.HdcpLevel2;

import drm.DrmSource;
import drm.LicenseSource;

import hdcp.HdcpMonitor;

import java.util.Map;

import net.soldenia.player.core.CryptoException;
import net.soldenia.player.core.RendererException;
import net.soldenia.player.core.UnexpectedPlayerException;

import o9.k_2;

import p9.A_2;
import p9.o;
import p9.w_2;

public final class PlaybackErrorMapper {
    /**
     * Declared as a LicenseSource but cast to DrmSource in the crypto branch. Only that branch
     * requires the subtype.
     */
    public final LicenseSource diagnostics;

    public PlaybackErrorMapper(LicenseSource diagnostics) {
        this.diagnostics = diagnostics;
    }

    public final ErrorResult toPlaybackError(Exception exception) {
        if (exception instanceof MediaCodecRenderer$DecoderInitializationException) {
            MediaCodecRenderer$DecoderInitializationException decoderException = (MediaCodecRenderer$DecoderInitializationException) exception;
            String diagnosticInfo = decoderException.d;
            // The default code 1111 is kept when the diagnostic info is null or matches none of
            // the three strings.
            int errorCode = 1111;
            // A Java switch on a null String throws NullPointerException, so the null check must
            // come first.
            if (diagnosticInfo != null) {
                switch (diagnosticInfo) {
                    case "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_1100":
                        errorCode = 1113;
                        break;
                    case "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_1101":
                        errorCode = 1114;
                        break;
                    case "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_1":
                        errorCode = 1115;
                        break;
                }
            }
            n codecInfo = decoderException.c;
            String codecInfoText;
            // When codecInfo is absent the context records the literal text "null", so the key
            // always has a value.
            if (codecInfo == null || (codecInfoText = "name: " + codecInfo.a + ", mimeType: " + codecInfo.b + ", capabilities: " + codecInfo.d + ", hardwareAccelerated: " + codecInfo.g + ", softwareOnly: " + codecInfo.h + ", vendor: " + codecInfo.i + ", detachedSurfaceSupported= " + codecInfo.j) == null) {
                codecInfoText = "null";
            }
            // Every context value goes through String.valueOf, so null fields appear as "null"
            // instead of failing.
            return new ErrorResult(errorCode, null, "Erreur de décodeur\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.", new RendererException(DecoderInitError.INSTANCE, exception, A_2.b0(new k_2("media3DiagnosticInfo", String.valueOf(diagnosticInfo)), new k_2("codecInfo", codecInfoText), new k_2("mimeType", String.valueOf(decoderException.a)), new k_2("secureDecoderRequired", String.valueOf(decoderException.b)))), new ExponentialBackoffPolicy(), 10);
        } else if (exception instanceof DecoderException) {
            return new ErrorResult(1116, null, "Erreur d'initialisation du décodeur\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.", new RendererException(DecoderError.INSTANCE, exception, w_2.a), new ExponentialBackoffPolicy(), 10);
        } else if (exception instanceof MediaCodec.CryptoException) {
            MediaCodec.CryptoException cryptoException = (MediaCodec.CryptoException) exception;
            // For example, DRM error code 4 gives 1124 and code 1 gives 1121. Some branches below
            // replace the result with 1154.
            int errorCode = 1120 + cryptoException.getErrorCode();
            // No retry by default. Only the final generic DRM branch switches to backoff.
            RetryPolicy policy = NoRetryPolicy.INSTANCE;
            DrmSource source = (DrmSource) this.diagnostics;
            HdcpLevel2 hdcpLevel = source.launchHdcpLevel;
            // The UNKNOWN substitution only affects the reported context. The checks below reread
            // the raw field, which may still be null.
            if (hdcpLevel == null) {
                hdcpLevel = HdcpLevel2.UNKNOWN;
            }
            HdcpMonitor monitor = source.hdcpMonitor;
            Map errorContext = A_2.b0(new k_2("hdcpLevelAtPlaybackLaunch", hdcpLevel.name()), new k_2("currentHdcpLevel", monitor.currentLevel().name()), new k_2("drmInfo", monitor.drmInfo()));
            // This message is kept by both insufficient-output-protection branches.
            String message = "Niveau HDCP insuffisant pour charger une qualité supérieure";
            CryptoException cryptoError;
            if (cryptoException.getErrorCode() == 4) {
                HdcpLevel2 currentLevel = monitor.currentLevel();
                HdcpLevel2 launchLevel = source.launchHdcpLevel;
                // Example: launched at a protected level, now at NO_DIGITAL_OUTPUT. The levels
                // differ and the current one counts as unprotected, so the error is reported as a
                // disconnected display with code 1154 and the generic message.
                if (launchLevel != currentLevel && monitor.isProtected(launchLevel) && (!monitor.isProtected(currentLevel) || currentLevel == HdcpLevel2.NO_DIGITAL_OUTPUT)) {
                    cryptoError = new CryptoException.DisplayDisconnected(DisplayDisconnectedError.INSTANCE, exception, errorContext);
                    message = "Une erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.";
                    errorCode = 1154;
                } else {
                    // Example: a 1920x1080 track gets 1154. A 3840x2160 track whose launch level
                    // is null keeps 1124.
                    VideoTrackInfo track = (VideoTrackInfo) o.K0(source.videoTracks);
                    // Only a UHD track launched without a known HDCP 2.2 level keeps the raw DRM error code
                    if (track == null || track.width < 3840 || track.height < 2160) {
                        errorCode = 1154;
                    } else if (launchLevel != null && launchLevel.isKnown() && launchLevel.compareTo(HdcpLevel2.V2_2) >= 0 && launchLevel != HdcpLevel2.NO_DIGITAL_OUTPUT) {
                        errorCode = 1154;
                    }
                    cryptoError = new CryptoException.DrmInsufficientOutputProtection(OutputProtectionError.INSTANCE, exception, errorContext);
                }
            } else if (cryptoException.getErrorCode() == 1 && !monitor.isProtected(monitor.currentLevel())) {
                cryptoError = new CryptoException.DrmInsufficientOutputProtection(OutputProtectionError.INSTANCE, exception, errorContext);
            } else {
                policy = new ExponentialBackoffPolicy();
                cryptoError = new CryptoException(DrmError.INSTANCE, exception, errorContext);
                message = "Erreur DRM\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.";
            }
            return new ErrorResult(errorCode, null, message, cryptoError, policy, 10);
        } else if (exception instanceof MediaCodec.CodecException) {
            return new ErrorResult(1160, null, "Erreur de codec\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.", new RendererException(CodecError.INSTANCE, exception, w_2.a), new ExponentialBackoffPolicy(), 10);
        } else if (exception instanceof IllegalStateException) {
            return new ErrorResult(1170, null, "Erreur de codec\r\n\r\nUne erreur s'est produite, veuillez essayer de\r\nnouveau dans quelques instants.", new RendererException(CodecError.INSTANCE, exception, w_2.a), new ExponentialBackoffPolicy(), 10);
        } else if (exception instanceof ExoTimeoutException) {
            // The code is offset by the exception's a field. For example, a = 2 gives 1182.
            return new ErrorResult(1180 + ((ExoTimeoutException) exception).a, null, null, new UnexpectedPlayerException(exception), new ExponentialBackoffPolicy(), 14);
        } else {
            return new ErrorResult(1199, null, null, new UnexpectedPlayerException(exception), new ExponentialBackoffPolicy(), 14);
        }
    }
}
