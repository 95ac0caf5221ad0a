/*
 * Decodes the web view's player messages with kotlinx.serialization. Each test decodes a complete
 * payload, checks the defaults for absent fields, and then shows that dropping one required field
 * throws MissingFieldException.
 */
package app.webview.serializers

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WebViewModelsTest {
    /**
     * The default Json instance fills absent fields from their defaults and throws
     * MissingFieldException for an absent field that has no default.
     */
    private val json = Json

    @Test
    fun positionInfoNeedsOnlyPositionDurationAndBufferGap() {
        val info = json.decodeFromString(PositionInfo.serializer(), """{"position":12.5,"duration":60.0,"bufferGap":3.0}""")
        assertEquals(12.5, info.position, 0.0)
        assertEquals(60.0, info.duration, 0.0)
        assertEquals(3.0, info.bufferGap, 0.0)
        // liveGap and currentProgramParentalRating are absent from the JSON, so they fall back to
        // 0.
        assertEquals(0.0, info.liveGap, 0.0)
        assertEquals(0, info.currentProgramParentalRating)
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(PositionInfo.serializer(), """{"position":12.5,"duration":60.0}""")
        }
    }

    @Test
    fun textTrackNeedsAllFourFields() {
        val track = json.decodeFromString(
            TextTrackSerializer,
            """{"id":"t1","language":"fr","normalized":"fra","closedCaption":true}"""
        )
        // TextTrackSerializer is an object serializer passed directly, not a generated
        // serializer().
        assertEquals(TextTrack("t1", "fr", "fra", true), track)
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(TextTrackSerializer, """{"id":"t1","language":"fr","normalized":"fra"}""")
        }
    }

    @Test
    fun audioTrackRepresentationsNeedOnlyAnId() {
        val track = json.decodeFromString(
            AudioTrack.serializer(),
            """{"id":"a1","language":"fr","normalized":"fra","audioDescription":false,""" +
                """"representations":[{"id":"r1","codec":"aac"},{"id":"r2","bitrate":128000,"decipherable":true}]}"""
        )
        // Fields missing from a representation take their defaults: bitrate 0, codec "", and false
        // for both flags.
        assertEquals(
            listOf(Representation2("r1", 0, "aac", false, false), Representation2("r2", 128000, "", false, true)),
            track.representations
        )
        assertThrows(MissingFieldException::class.java) {
            // Only the representation's id is required.
            json.decodeFromString(AudioTrackRepresentationSerializer, """{"codec":"aac"}""")
        }
    }

    @Test
    fun seekEventNeedsBothPositions() {
        val event = json.decodeFromString(SeekEvent.serializer(), """{"oldPosition":1.0,"newPosition":2.5}""")
        // The first constructor value does not come from the JSON, yet the decoded event equals
        // one built with 3 in that position.
        assertEquals(SeekEvent(3, 1.0, 2.5), event)
        assertThrows(MissingFieldException::class.java) {
            json.decodeFromString(SeekEvent.serializer(), """{"oldPosition":1.0}""")
        }
    }
}
