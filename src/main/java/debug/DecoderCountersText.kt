package debug

import androidx.media3.exoplayer.DecoderCounters

/**
 * Appends the buffer counts of [counters] to [builder], as the debug overlays show them: skipped
 * input, skipped output, rendered, dropped, most dropped in a row, dropped to keyframe.
 */
fun appendDecoderCounters(counters: DecoderCounters, builder: StringBuilder) {
    // makes the counter values visible across threads
    counters.ensureUpdated()
    builder.append(" sib:").append(counters.skippedInputBufferCount)
    builder.append(" sb:").append(counters.skippedOutputBufferCount)
    builder.append(" rb:").append(counters.renderedOutputBufferCount)
    builder.append(" db:").append(counters.droppedBufferCount)
    builder.append(" mcdb:").append(counters.maxConsecutiveDroppedBufferCount)
    builder.append(" dk:").append(counters.droppedToKeyframeCount)
}
