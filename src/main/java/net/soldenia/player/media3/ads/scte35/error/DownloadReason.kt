package net.soldenia.player.media3.ads.scte35.error

/** Why an ad's media download failed. */
enum class DownloadReason {
    TIMEOUT,
    FILE_NOT_FOUND,
}
