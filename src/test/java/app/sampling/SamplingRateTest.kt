package app.sampling

import kotlin.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test

class SamplingRateTest {
    private class Source(private val rate: Double?) : RemoteConfigSource {
        override fun getSettings(): Duration? = null
        override suspend fun fetch(): Any? = Unit
        override fun getEnabled(): Boolean? = null
        override fun getSampleRate(): Double? = rate
    }

    @Test
    fun localOverrideWinsWhenInRange() {
        assertEquals(0.25, SamplingRate(Source(0.25), Source(0.75)).getSamplingRate(), 0.0)
        assertEquals(0.0, SamplingRate(Source(0.0), Source(0.75)).getSamplingRate(), 0.0)
    }

    @Test
    fun outOfRangeOrMissingRateFallsThroughToRemoteThenToOne() {
        assertEquals(0.75, SamplingRate(Source(1.5), Source(0.75)).getSamplingRate(), 0.0)
        assertEquals(0.75, SamplingRate(Source(null), Source(0.75)).getSamplingRate(), 0.0)
        assertEquals(1.0, SamplingRate(Source(-0.1), Source(null)).getSamplingRate(), 0.0)
    }
}
