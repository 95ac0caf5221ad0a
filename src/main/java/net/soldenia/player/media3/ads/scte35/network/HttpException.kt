/*
 * Unchecked exception carrying an optional message, passed straight to RuntimeException.
 */
package net.soldenia.player.media3.ads.scte35.network

class HttpException(message: String?) : RuntimeException(message)
