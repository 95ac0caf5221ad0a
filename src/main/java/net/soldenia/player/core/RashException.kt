/*
 * Player exception tagged with RashFallbackError that records a fallback reason string.
 */
package net.soldenia.player.core

import errors.RashFallbackError

class RashException(val fallbackReason: String, cause: Exception) :
    PlayerException(RashFallbackError, cause, emptyMap<Any?, Any?>())
