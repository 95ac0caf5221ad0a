/*
 * Handles a fatal player error by logging it, ignoring errors from any player but the current one,
 * and filing a report when the current media item asks for one. It then publishes a slimmer error
 * downstream and stops the player. The report draws on the media item's extras: the playback type
 * gates it, and a missing stream id becomes an empty string. The report also bundles the error
 * code, the exception, device fields and the exception's key/value details.
 */
package app.player7

import android.util.Log
import app.device.BuildInfo
import android.os.Build
import logging.Logger2 as Logger
import kotlinx.coroutines.flow.FlowCollector
import media.PlayerError2 as PlayerError

class PlayerFatalErrorCollector(
    private val downstream: FlowCollector<Any>,
    private val playerController: PlayerController,
) : FlowCollector<PlayerData2<PlayerError>> {

    override suspend fun emit(value: PlayerData2<PlayerError>) {
        val message = "handlePlayerFatalError: playerId = ${value.playerId}, error = ${value.data}"
        synchronized(Logger.lock) {
            Log.i("PlayerController", message, null)
        }
        val player = playerController.player
        // Logging runs before this check, so errors from stale or absent players are still logged.
        if (player == null || value.playerId != player.getId()) return
        val error = value.data
        val errorReporting = playerController.errorReporting
        val metadata = player.getMediaItemFlow().value?.extras
        val playbackType = metadata?.get("error_report_playback_type")
        // only items that carry report metadata are sent to the error reporter
        if (playbackType != null) {
            val streamId = metadata["error_report_stream_id"] ?: ""
            val deviceInfo = "${Build.MANUFACTURER}, ${BuildInfo.model}, ${Build.VERSION.RELEASE}, " +
                    "${BuildInfo.sdkInt}, ${BuildInfo.device}"
            val exception = error.exception
            val details = exception.details.map { (key, detail) -> "$key: $detail" }.joinToString("\n")
            errorReporting.addError("Fatal error: ${error.code}")
            errorReporting.addException(exception)
            errorReporting.addInfo("Diagnostics data: \nStreamPlayer/1.9.5\n$deviceInfo\n$details")
            // The log is joined after the three add calls, so it includes the entries just added
            // as well as any earlier ones.
            val log = errorReporting.entries.joinToString("\n")
            errorReporting.reporter.reportFatalError(error.code, error.exception, playbackType, streamId, log)
        }
        downstream.emit(PlayerError2(error.title, error.code, error.message, error.shouldSuggestDiagnostic))
        // Stopping comes after the downstream emit, so subscribers receive the error before the
        // player is stopped.
        playerController.stopPlayer()
    }
}
