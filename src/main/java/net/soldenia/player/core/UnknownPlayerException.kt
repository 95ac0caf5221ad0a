/*
 * Player exception marked "unknown"; a null or missing cause is replaced by Exception("Unknown").
 */
package net.soldenia.player.core

import app.error2.UnknownErrorCodeString

class UnknownPlayerException @JvmOverloads constructor(cause: Exception? = null) :
    PlayerException(UnknownErrorCodeString("unknown"), cause ?: Exception("Unknown"), emptyMap<Any?, Any?>())
