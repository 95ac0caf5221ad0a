/*
 * With no message, NullName titles the error "Erreur #" plus errorCode, so 7003 gives "Erreur
 * #7003", and defaults the policy to NoRetryPolicy; a message set on it becomes the title.
 */
package app.error2

import net.soldenia.player.core.UnknownPlayerException
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerErrorBuilderTest {
    @Test
    fun titleFallsBackToBuiltMessageThenToErrorCode() {
        val plain = NullName().apply { errorCode = 7003 }.toError()
        assertEquals("Erreur #7003", plain.title)
        assertEquals(NoRetryPolicy.INSTANCE, plain.retryPolicy)

        val explicit = NullName().apply {
            errorCode = 1
            message = "Ce contenu n'est pas disponible"
            cause = UnknownPlayerException(IllegalStateException("x"))
        }.toError()
        assertEquals("Ce contenu n'est pas disponible", explicit.title)
    }
}
