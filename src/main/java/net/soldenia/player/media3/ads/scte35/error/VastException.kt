/*
 * Sealed set of VAST failures, each carrying a VastErrorCode; DownloadException derives its code
 * from its download reason.
 */
package net.soldenia.player.media3.ads.scte35.error

import vast.VastErrorCode

sealed class VastException(
    val errorCode: VastErrorCode,
) : Exception() {
    data class DownloadException(
        val reason: DownloadReason
    ) : VastException(
        errorCode = when (reason) {
            DownloadReason.TIMEOUT -> VastErrorCode.TIMEOUT
            DownloadReason.FILE_NOT_FOUND -> VastErrorCode.FILE_NOT_FOUND
        }
    )

    data object WrongDurationException : VastException(VastErrorCode.WRONG_DURATION)
}
