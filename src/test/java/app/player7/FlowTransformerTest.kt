package app.player7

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
        runBlocking { flowOf(*values).collect(FlowTransformer(FlowCollector { out.add(it) }, caseIndex)) }
        return out
    }

    @Test
    fun filtersKeepOnlyReadyEventsAndThePlayingState() {
        val seek = PlayerEvent.Seek(0L, 1_000L)
        assertEquals(listOf(PlayerReady), transform(0, seek, PlayerReady, "ready"))
        assertEquals(listOf(PlaybackState.PLAYING), transform(3, PlaybackState.BUFFERING, PlaybackState.PLAYING, PlaybackState.PAUSED))
    }

    @Test
    fun readyBecomesTheSignalAndPlayerDataIsUnwrapped() {
        assertEquals(listOf(ReadySignal, ReadySignal), transform(2, PlayerReady, PlayerReady))
        assertEquals(listOf(PlaybackState.ENDED), transform(1, PlayerData2(PlaybackState.ENDED, "media3")))
    }

    @Test
    fun videoSizeEventsPassAndAnUnknownWidthReadsAsEmpty() {
        val known = PlayerEventWrapper("media3", VideoSizeInfoChangedEvent(VideoSizeInfo(1920, 1080)))
        val unknown = PlayerEventWrapper("media3", VideoSizeInfoChangedEvent(VideoSizeInfo(0, 1080)))
        val other = PlayerEventWrapper("media3", PlayerReady)
        assertEquals(listOf(known, unknown), transform(6, known, other, PlayerChanged(null, "media3"), unknown))
        assertEquals(listOf(VideoSizeInfo(1920, 1080), VideoSizeInfo.EMPTY), transform(7, known, unknown))
    }
}
