/*
 * Sorts a decoder failure by whether a local bandwidth check passes, and writes the results into
 * caller-owned Ref holders instead of returning them. A passed check gives code 1117 and a failed
 * one 1118, each with a log line for the exception held in exception and a short message. After a
 * normal finish, or a cancellation of the check, it turns on the diagnostic button and sets the
 * decoder error text.
 */
package net.soldenia.core.services.player

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import net.soldenia.androidtv.store.R
import net.soldenia.core.services.SpeedTestService

suspend fun runDecoderSpeedTest(
    errorCode: Ref.IntRef,
    exception: Ref.ObjectRef<Exception>,
    errorMsg: Ref.ObjectRef<String>,
    showDiagnosticButton: Ref.BooleanRef,
    userMsgResId: Ref.IntRef,
) {
    try {
        // If the check is cancelled here, errorCode and errorMsg keep whatever the caller last put
        // in them.
        val isLocalBandwidthOk = SpeedTestService.checkLocalBandwidth()
        try {
            if (isLocalBandwidthOk) {
                errorCode.element = 1117
                IExoPlayer.logError("DecoderException speedtest ok: ${exception.element}")
                errorMsg.element = "Decoder error speedtest ok"
            } else {
                errorCode.element = 1118
                IExoPlayer.logError("DecoderException speedtest ko: ${exception.element}")
                errorMsg.element = "Decoder error speedtest ko"
            }
        } catch (e: CancellationException) {
            // do nothing
        }
    } catch (e: CancellationException) {
        // Display diagnostic button to the user
        showDiagnosticButton.element = true
        userMsgResId.element = R.string.player_error_decoder_error
        // Returning early stops the same two assignments below from running again.
        return
    }

    // Display diagnostic button to the user
    showDiagnosticButton.element = true
    userMsgResId.element = R.string.player_error_decoder_error
}
