/*
 * Unchecked exception that keeps only details as a property; code and message survive only inside
 * the message text.
 */
package net.soldenia.player.media3.ads.scte35.network

import playererrors.ApiErrorDetails

class ApiException(code: String?, message: String?, val details: ApiErrorDetails?) : RuntimeException("API exception with code = $code, message = '$message', details = $details")
