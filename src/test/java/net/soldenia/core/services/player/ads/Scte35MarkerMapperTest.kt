/*
 * Converts anti-ad-skipping periods to SCTE-35 markers: seconds become milliseconds, an open end
 * becomes Long.MAX_VALUE, program periods keep their id, and periods with no start or with an
 * unknown or missing type are dropped.
 */
package net.soldenia.core.services.player.ads

import net.soldenia.core.repository.model.AntiAdSkippingMarkers
import net.soldenia.core.repository.model.AntiAdSkippingMarkers.Period
import net.soldenia.core.repository.model.AntiAdSkippingMarkers.PeriodType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Scte35MarkerMapperTest {

    @Test
    fun periodsBecomeMarkersInMillisecondsAndAnOpenEndLastsToTheEnd() {
        val markers = AntiAdSkippingMarkers(
            listOf(
                Period(PeriodType.AD_BREAK, startTimeSecs = 10, endTimeSecs = 40),
                Period(PeriodType.PROGRAM, startTimeSecs = 40, program = AntiAdSkippingMarkers.Program("d1")),
            )
        ).toScte35Markers()

        // A start of 10 s gives 10,000 ms; the program period with no end runs to Long.MAX_VALUE.
        assertEquals(
            listOf(
                Scte35Marker.AdBreak(10_000, 40_000),
                Scte35Marker.Program(40_000, Long.MAX_VALUE, "d1"),
            ),
            markers
        )
    }

    @Test
    fun periodsWithoutStartOrOfUnknownTypeAreDropped() {
        val markers = listOf(
            Period(PeriodType.AD_BREAK, startTimeSecs = null, endTimeSecs = 40),
            Period(PeriodType.UNKNOWN, startTimeSecs = 0, endTimeSecs = 5),
            Period(null, startTimeSecs = 0, endTimeSecs = 5),
        ).toScte35Markers()

        // Dropping all three periods leaves an empty list rather than null.
        assertEquals(emptyList<Scte35Marker>(), markers)
        // A null list maps to null, not to an empty list.
        assertNull((null as List<Period>?).toScte35Markers())
    }
}
