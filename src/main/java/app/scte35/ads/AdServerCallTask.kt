package app.scte35.ads

import v3.SpliceDescriptor
import v3.SpliceInfoSection

/**
 * Posted by [Scte35MetadataListener] for a segmentation descriptor of type 2: starts the ad break
 * of [splice] at once, passing the time left before the cue (delayMs) in whole seconds. Kind 0 is
 * the live branch (Scte35AdHandler), kind 1 the recording branch (RecordingPresenter). The
 * descriptor list is taken as the listener hands it and not read here.
 */
class AdServerCallTask(
    private val splice: SpliceInfoSection,
    private val listener: Scte35MetadataListener,
    private val delayMs: Long,
    descriptors: List<SpliceDescriptor>,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> listener.onAdBreakStart(delayMs / 1000, splice)
            else -> listener.onRecordingAdBreakStart(delayMs / 1000, splice)
        }
    }
}
