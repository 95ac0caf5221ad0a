/*
 * Checks that VastException types report VastErrorCode values: a DownloadException takes its code
 * from its DownloadReason, and the single WrongDurationException object has WRONG_DURATION.
 */
package net.soldenia.player.media3.ads.scte35.error

import org.junit.Assert.assertEquals
import org.junit.Test
import vast.VastErrorCode

class VastExceptionTest {
    @Test
    fun downloadReasonSelectsTheVastCode() {
        assertEquals(VastErrorCode.TIMEOUT, VastException.DownloadException(DownloadReason.TIMEOUT).errorCode)
        assertEquals(VastErrorCode.FILE_NOT_FOUND, VastException.DownloadException(DownloadReason.FILE_NOT_FOUND).errorCode)
        assertEquals(VastErrorCode.WRONG_DURATION, VastException.WrongDurationException.errorCode)
    }
}
