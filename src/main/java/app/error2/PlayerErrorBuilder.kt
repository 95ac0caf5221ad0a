/*
 * Mutable builder whose fields start at defaults and are read by toError into a PlayerError2.
 */
package app.error2

import media.PlayerError2
import net.soldenia.player.core.PlayerException
import net.soldenia.player.core.UnknownPlayerException

open class PlayerErrorBuilder {
    var errorCode: Int = -1
    var message: String? = null
    var defaultMessage: String = "Un problème est survenu, veuillez essayer de nouveau dans quelques instants"
    var cause: PlayerException = UnknownPlayerException(null)
    var retryable: Boolean = false
    var action: RetryPolicy = NoRetryPolicy.INSTANCE

    /**
     * Subclasses override this to supply a message when none is set.
     */
    open fun buildMessage(): String? = null

    /**
     * The message falls back from message to buildMessage() to "Erreur #code", so an untouched
     * builder yields "Erreur #-1".
     */
    fun toError(): PlayerError2 = PlayerError2(
        errorCode,
        message ?: buildMessage() ?: "Erreur #$errorCode",
        defaultMessage,
        cause,
        retryable,
        action
    )
}
