/*
 * Common base for player exceptions, holding an error marker, an optional cause and a details map,
 * with value equality over all three.
 */
package net.soldenia.player.core

import app.error2.ErrorMarker

abstract class PlayerException(
    open val code: ErrorMarker,
    final override val cause: Throwable?,
    val details: Map<*, *>,
) : Exception(cause) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class counts, so a subclass never equals its parent type.
        if (javaClass != other?.javaClass) return false
        other as PlayerException
        // Causes are compared by their string form
        return code == other.code &&
            cause?.toString() == other.cause?.toString() &&
            details == other.details
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Hashes the cause's string form to stay consistent with equals.
        result = 31 * result + (cause?.toString()?.hashCode() ?: 0)
        result = 31 * result + details.hashCode()
        return result
    }
}
