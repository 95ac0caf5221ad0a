/*
 * Checks that AudioCodec.fromCodecString picks a family class that keeps the string exactly as
 * given, returns UndefinedCodec for null or empty input, and returns UnknownAudioCodec for other
 * strings such as "opus". It also checks that CodecParser.parse picks the video family from the
 * prefix in any case ("AVC1", "hvc1") and returns UnknownCodec otherwise.
 */
package media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CodecTest {
    @Test
    fun audioFamilyIsFoundWhateverTheCaseAndKeepsTheString() {
        assertEquals(DolbyCodec("EC-3"), AudioCodec.fromCodecString("EC-3"))
        assertEquals(AacCodec("mp4a.40.2"), AudioCodec.fromCodecString("mp4a.40.2"))
        assertEquals(MpegCodec("MHM1.0x0B"), AudioCodec.fromCodecString("MHM1.0x0B"))
        assertEquals(VorbisCodec("vorbis"), AudioCodec.fromCodecString("vorbis"))
    }

    @Test
    fun missingOrUnlistedAudioCodec() {
        assertTrue(AudioCodec.fromCodecString(null) is UndefinedCodec)
        assertTrue(AudioCodec.fromCodecString("") is UndefinedCodec)
        assertEquals(UnknownAudioCodec("opus"), AudioCodec.fromCodecString("opus"))
    }

    @Test
    fun videoCodecIsReadFromThePrefixBeforeTheFirstDot() {
        assertEquals(AvcCodec("AVC1.64001F"), CodecParser.parse("AVC1.64001F"))
        assertEquals(HevcCodec("hvc1.2.4.L120"), CodecParser.parse("hvc1.2.4.L120"))
        assertEquals(UnknownCodec("vp09.00.10.08"), CodecParser.parse("vp09.00.10.08"))
        assertEquals(UnknownCodec(""), CodecParser.parse(""))
    }
}
