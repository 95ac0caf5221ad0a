/*
 * Checks FlowTransformer, a FlowCollector wrapper whose caseIndex picks the transformation applied
 * to each value before it reaches the downstream collector. transform collects a flowOf the given
 * values through it and returns, in order, whatever came out, so a value that was dropped simply
 * does not appear.
 */
package app.player7

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import media.PlaybackState
import media.PlayerEvent
import media.PlayerReady
import media.VideoSizeInfo
import media.VideoSizeInfoChangedEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowTransformerTest {

    private fun transform(caseIndex: Int, vararg values: Any?): List<Any?> {
        val out = ArrayList<Any?>()
        // runBlocking makes the collection finish before the list is returned.
        runBlocking { flowOf(*values).collect(FlowTransformer(FlowCollector { out.add(it) }, caseIndex)) }
        return out
    }

    @Test
    fun filterKeepsOnlyReadyEventsAndLifecycleEventsGiveTheirState() {
        val seek = PlayerEvent.Seek(0L, 1_000L)
        // Case 0 drops both the Seek event and the string, and passes on only PlayerReady.
        assertEquals(listOf(PlayerReady), transform(0, seek, PlayerReady, "ready"))
        // Case 5 maps ON_START to STARTED and ON_STOP to CREATED, the state each event leaves a
        // lifecycle in.
        assertEquals(
            listOf(Lifecycle.State.STARTED, Lifecycle.State.CREATED),
            transform(5, Lifecycle.Event.ON_START, Lifecycle.Event.ON_STOP),
        )
    }

    @Test
    fun readyBecomesTheSignalAndPlayerDataIsUnwrapped() {
        // Case 2 turns each PlayerReady into ReadySignal, one for one, without merging repeats.
        assertEquals(listOf(ReadySignal, ReadySignal), transform(2, PlayerReady, PlayerReady))
        // Case 1 passes on the state held in PlayerData2 and drops the wrapper.
        assertEquals(listOf(PlaybackState.ENDED), transform(1, PlayerData2(PlaybackState.ENDED, "media3")))
    }

    @Test
    fun anUnknownVideoWidthReadsAsEmpty() {
        val known = PlayerEventWrapper("media3", VideoSizeInfoChangedEvent(VideoSizeInfo(1920, 1080)))
        val unknown = PlayerEventWrapper("media3", VideoSizeInfoChangedEvent(VideoSizeInfo(0, 1080)))
        // Case 7 yields VideoSizeInfo.EMPTY when the width is 0, even though the height is 1080.
        assertEquals(listOf(VideoSizeInfo(1920, 1080), VideoSizeInfo.EMPTY), transform(7, known, unknown))
    }
}
