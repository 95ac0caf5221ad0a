/*
 * Turns SCTE-35 splice commands found in ExoPlayer metadata into ad callbacks. The target is
 * either a Scte35AdHandler or a RecordingPresenter's scte35Handler, fixed by which constructor
 * built the listener. For each segmentation descriptor it works out a playback position from the
 * command and its delay from the current player position. Type 2 posts an AdServerCallTask to the
 * looper handler, while types 34, 35, 48 and 49 become player messages that fire near that
 * position. The recording path mirrors the live one but adds one second of delay to every
 * scheduled callback and passes 1 instead of 0 to AdServerCallTask.
 */
package app.scte35.ads

import android.os.Handler
import android.util.Log
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import ads.handler.Scte35AdHandler
import logging.Logger2 as LogLock
import net.soldenia.core.services.player.exoplayer.IExoPlayer
import recording.RecordingPresenter
import v3.ScteSpliceCommand
import v3.ScteSpliceInsertCommand
import v3.ScteTimeSignalCommand
import v3.SpliceDescriptor
import v3.SpliceInfoSection

class Scte35MetadataListener : Player.Listener {

    /**
     * Holds either a Scte35AdHandler or a RecordingPresenter. onMetadata casts anything that is
     * not a Scte35AdHandler to RecordingPresenter.
     */
    val listener: Any
    val player: ExoPlayer
    /**
     * Bound to the player's application looper, so anything posted through it runs on that
     * looper's thread.
     */
    val handler: Handler

    var adBreakId: String? = null
    /**
     * Set to true by the first call of either onAdBreakStart or onRecordingAdBreakStart. Nothing
     * in this class sets it back to false, so later calls of both methods do nothing.
     */
    var adBreakStarted: Boolean = false

    /**
     * Live path: ad events go straight to the given Scte35AdHandler.
     */
    constructor(player: ExoPlayer, adEventsListener: Scte35AdHandler) {
        this.player = player
        this.listener = adEventsListener
        this.handler = Handler(player.applicationLooper)
    }

    /**
     * Recording path: ad events go to the presenter's scte35Handler.
     */
    constructor(player: ExoPlayer, listener: RecordingPresenter) {
        this.player = player
        this.listener = listener
        this.handler = Handler(player.applicationLooper)
    }

    /**
     * Sends a player message that runs callback on the application looper when playback reaches
     * positionMs minus 400 ms. Example: positionMs 10_000 fires at 9_600.
     */
    fun scheduleAtPosition(positionMs: Long, callback: () -> Unit) {
        val action = player.createMessage { messageType, _ -> callback() }
            .setLooper(player.applicationLooper)
            .setType(10001)
        // Send message with anticipation to let the elementary stream time to catch up
        var anticipationMs = positionMs - CATCH_UP_ANTICIPATION_MS
        // Positions under 400 ms clamp to 0. For example, positionMs 300 fires at the start.
        if (anticipationMs < 0) anticipationMs = 0
        action.setPosition(anticipationMs).send()
    }

    /**
     * Works like scheduleAtPosition, but the message only posts callback to the application-looper
     * handler with a 1000 ms delay. Example: positionMs 10_000 sends the message at 9_600, and the
     * callback runs about one second after that message fires.
     */
    fun scheduleAtPositionDelayed(positionMs: Long, callback: () -> Unit) {
        val action = player.createMessage { messageType, _ ->
            handler.postDelayed(callback, 1000)
        }
            .setType(10001)
        // Send message with anticipation to let the elementary stream time to catch up
        var anticipationMs = positionMs - CATCH_UP_ANTICIPATION_MS
        if (anticipationMs < 0) anticipationMs = 0
        action.setPosition(anticipationMs).send()
    }

    /**
     * The upid elements are turned into a string one character per element from its integer value;
     * for example, elements 65 and 66 give "AB". A null descriptor or upid still sets
     * adBreakStarted, so the break is consumed without any callback.
     */
    fun onAdBreakStart(delaySeconds: Long, descriptor: SpliceInfoSection?) {
        if (!adBreakStarted) {
            adBreakStarted = true
            descriptor?.upid?.joinToString("") { it.toInt().toChar().toString() }?.let { id ->
                adBreakId = id
                // Precondition: the listener was built with the Scte35AdHandler constructor.
                // Otherwise this cast throws.
                val adHandler = listener as Scte35AdHandler
                Log.d("Scte35MetadataHandler", "onAdBreakStart: [$id]")
                adHandler.onAdBreakStart(id, isProfileSent = true)
                adHandler.initAdsPlayer()
                IExoPlayer.logInfo("Ad break will start in $delaySeconds seconds")
            }
        }
    }

    /**
     * Recording counterpart of onAdBreakStart. It shares the same adBreakStarted latch and
     * requires the RecordingPresenter constructor for its cast.
     */
    fun onRecordingAdBreakStart(delaySeconds: Long, descriptor: SpliceInfoSection?) {
        if (!adBreakStarted) {
            adBreakStarted = true
            descriptor?.upid?.joinToString("") { it.toInt().toChar().toString() }?.let { id ->
                adBreakId = id
                val presenter = listener as RecordingPresenter
                val message = "onAdBreakStart: [$id]"
                // Logs under the shared LogLock.lock using this class's tag constant.
                synchronized(LogLock.lock) {
                    Log.d(tag, message, null)
                }
                presenter.scte35Handler.onAdBreakStart(id, isProfileSent = true)
                presenter.scte35Handler.initAdsPlayer()
                presenter.scte35Handler.log("Ad break will start in $delaySeconds seconds")
            }
        }
    }

    override fun onMetadata(metadata: Metadata) {
        when (listener) {
            is Scte35AdHandler -> {
                // Read once per metadata batch, so every descriptor's delay is measured from the
                // same player position.
                val playerPositionMs = player.currentPosition
                for (i in 0 until metadata.length()) {
                    val entry = metadata.get(i)
                    if (entry is ScteSpliceCommand) {
                        // A splice insert calls initAdsPlayer and uses position 0. A time signal
                        // uses adjustedPtsUs minus the constant. Any other command uses 0.
                        // Example: adjustedPtsUs 1_000_012_000_000 gives 12_000_000 µs, which is
                        // positionMs 12_000; with the player at 10_000 ms, delayMs is 2_000.
                        val metadataPlaybackPositionUs = when (entry) {
                            is ScteSpliceInsertCommand -> {
                                listener.initAdsPlayer()
                                0L
                            }
                            is ScteTimeSignalCommand -> {
                                val positionUs = entry.adjustedPtsUs - 1_000_000_000_000L
                                Log.d(
                                    "Scte35MetadataListener",
                                    "$entry, metadata pts = ${metadata.presentationTimeUs}, metadataPlaybackPositionUs = $positionUs"
                                )
                                positionUs
                            }
                            else -> 0L
                        }

                        // Every callback below receives the whole descriptor list of this command,
                        // not only the matching descriptor.
                        val spliceCommands = entry.descriptors
                        spliceCommands.forEach { sc ->
                            val splice = sc as SpliceDescriptor
                            val positionMs = metadataPlaybackPositionUs / 1000
                            val delayMs = positionMs - playerPositionMs
                            // Only SpliceInfoSection descriptors are dispatched, and any type id
                            // other than 2, 34, 35, 48 and 49 is ignored.
                            if (splice is SpliceInfoSection) {
                                // Dispatch by segmentation type id
                                when (splice.segmentationTypeId) {
                                    // The ad server call is posted to the looper handler with the
                                    // computed delay instead of being scheduled on the player
                                    // timeline. The last argument is 0 on this path and 1 on the
                                    // recording path.
                                    2 -> handler.post(
                                        AdServerCallTask(
                                            splice,
                                            this,
                                            delayMs,
                                            spliceCommands,
                                            0
                                        )
                                    )
                                    // Types 34, 35, 48 and 49 map to onBreakStart, onAdBreakStop,
                                    // onAdStart and onAdStop respectively. Each is scheduled 400
                                    // ms ahead of positionMs. For splice inserts positionMs is 0,
                                    // so these are scheduled at the start.
                                    34 -> scheduleAtPosition(positionMs) {
                                        listener.onBreakStart(spliceCommands)
                                    }
                                    35 -> scheduleAtPosition(positionMs) {
                                        listener.onAdBreakStop()
                                    }
                                    48 -> scheduleAtPosition(positionMs) {
                                        listener.onAdStart(splice, spliceCommands)
                                    }
                                    49 -> scheduleAtPosition(positionMs) {
                                        listener.onAdStop(splice)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Precondition: any listener that is not a Scte35AdHandler must be a
                // RecordingPresenter, or this cast throws.
                val presenter = listener as RecordingPresenter
                val playerPositionMs = player.currentPosition
                for (i in 0 until metadata.length()) {
                    val entry = metadata.get(i)
                    if (entry is ScteSpliceCommand) {
                        val metadataPlaybackPositionUs = when (entry) {
                            is ScteSpliceInsertCommand -> {
                                presenter.scte35Handler.initAdsPlayer()
                                0L
                            }
                            is ScteTimeSignalCommand -> {
                                val positionUs = entry.adjustedPtsUs - 1_000_000_000_000L
                                val message =
                                    "$entry, metadata pts = ${metadata.presentationTimeUs}, metadataPlaybackPositionUs = $positionUs"
                                synchronized(LogLock.lock) {
                                    Log.d("Scte35MetadataListener", message, null)
                                }
                                positionUs
                            }
                            else -> 0L
                        }

                        val spliceCommands = entry.descriptors
                        spliceCommands.forEach { sc ->
                            val splice = sc as SpliceDescriptor
                            val positionMs = metadataPlaybackPositionUs / 1000
                            val delayMs = positionMs - playerPositionMs
                            if (splice is SpliceInfoSection) {
                                // Dispatch by segmentation type id
                                when (splice.segmentationTypeId) {
                                    // Same dispatch as the live path, but AdServerCallTask
                                    // receives 1 as its last argument.
                                    2 -> handler.post(
                                        AdServerCallTask(
                                            splice,
                                            this,
                                            delayMs,
                                            spliceCommands,
                                            1
                                        )
                                    )
                                    // The recording path uses the delayed scheduler, so these
                                    // callbacks run about one second after their player message
                                    // fires.
                                    34 -> scheduleAtPositionDelayed(positionMs) {
                                        presenter.scte35Handler.onBreakStart(spliceCommands)
                                    }
                                    35 -> scheduleAtPositionDelayed(positionMs) {
                                        presenter.scte35Handler.onAdBreakStop()
                                    }
                                    48 -> scheduleAtPositionDelayed(positionMs) {
                                        presenter.scte35Handler.onAdStart(splice, spliceCommands)
                                    }
                                    49 -> scheduleAtPositionDelayed(positionMs) {
                                        presenter.scte35Handler.onAdStop(splice)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Tag used by onRecordingAdBreakStart's locked log call.
         */
        private const val tag = "Scte35MetadataHdlr"
        /**
         * How far ahead of the target position scheduled messages are sent.
         */
        private const val CATCH_UP_ANTICIPATION_MS = 400L

        /**
         * Returns the first SpliceInfoSection whose segmentationTypeId equals typeId, or null when
         * none matches or the list is empty.
         */
        fun findSegmentationDescriptor(typeId: Int, descriptors: List<SpliceDescriptor>): SpliceInfoSection? =
            descriptors.firstOrNull { it is SpliceInfoSection && it.segmentationTypeId == typeId } as? SpliceInfoSection
    }
}
