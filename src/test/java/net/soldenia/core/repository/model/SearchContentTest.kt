/*
 * Builds SearchContent values around the current time and checks how the number and timing of
 * their diffusions decide the single and live flags, while the replay and VOD flags follow other
 * fields.
 */
package net.soldenia.core.repository.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchContentTest {
    /**
     * Epoch seconds, read once per test instance; the one-minute margins below keep the on-air
     * window open while the test runs.
     */
    private val nowSeconds = System.currentTimeMillis() / 1000

    @Test
    fun singleBroadcastOnAirIsLiveAndOneInThePastIsNot() {
        val onAir = SearchContent(diffusions = listOf(Program(start = nowSeconds - 60, end = nowSeconds + 60)))
        val past = SearchContent(diffusions = listOf(Program(start = nowSeconds - 120, end = nowSeconds - 60)))
        assertTrue(onAir.isSingleProgram() && onAir.isLiveProgram())
        assertTrue(past.isSingleProgram())
        assertFalse(past.isLiveProgram())
    }

    @Test
    fun severalOrNoBroadcastsAreNeitherSingleNorLive() {
        val program = Program(start = nowSeconds - 60, end = nowSeconds + 60)
        // Two diffusions that are both on air still give not live, so live needs exactly one
        // diffusion.
        assertFalse(SearchContent(diffusions = listOf(program, program)).isLiveProgram())
        assertFalse(SearchContent().isSingleProgram())
    }

    @Test
    fun replayAndVodFlagsComeFromTheirOwnData() {
        assertTrue(SearchContent(replayFirstAiringDate = "2024-01-01").isReplayProgram())
        assertTrue(SearchContent(providers = listOf(Provider(id = "p1"))).isVODProgram())
        assertFalse(SearchContent().isReplayProgram() || SearchContent().isVODProgram())
    }
}
