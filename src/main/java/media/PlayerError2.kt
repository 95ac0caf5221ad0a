/*
 * Holds a player error with its code, title, message and causing PlayerException, whether a
 * diagnostic should be suggested and how to retry. Equality and hashing look only at the
 * exception's message, so two errors that agree on every field equal each other even when their
 * exception objects differ.
 */
package media

import net.soldenia.player.core.PlayerException
import app.error2.RetryPolicy

data class PlayerError2 (
    val code: Int,
    val title: String,
    val message: String,
    val exception: PlayerException,
    
    val shouldSuggestDiagnostic: Boolean,
    
    val retryPolicy: RetryPolicy,
    
) {
    /** Compares the exception by its message only. */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a PlayerError2 never equals an object of any other type.
        if (other?.javaClass != javaClass) return false
        
        val that = other as PlayerError2
        
        if (code != that.code) return false
        if (title != that.title) return false
        if (message != that.message) return false
        // Exceptions of different classes with the same message pass this check, and two null
        // messages also match.
        if (exception.message != that.exception.message) return false
        if (shouldSuggestDiagnostic != that.shouldSuggestDiagnostic) return false
        if (retryPolicy != that.retryPolicy) return false
        
        return true
    }
    
    /** Hashes the exception by its message only. */
    override fun hashCode(): Int {
        // Combines the fields with multiplier 31 in the order equals checks them. A null exception
        // message adds 0, which keeps the hash consistent with equals.
        return ((((code.hashCode() * 31 +
            title.hashCode()) * 31 +
            message.hashCode()) * 31 +
            (exception.message?.hashCode() ?: 0)) * 31 +
            shouldSuggestDiagnostic.hashCode()) * 31 +
            retryPolicy.hashCode()
    }
    
    override fun toString(): String {
        return "Error(code=$code, title=$title, message=$message, exception=$exception, shouldSuggestDiagnostic=$shouldSuggestDiagnostic, retryPolicy=$retryPolicy)"
    }
}
