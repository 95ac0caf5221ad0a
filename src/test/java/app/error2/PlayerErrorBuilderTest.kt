package app.error2

import net.soldenia.player.core.UnknownPlayerException
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerErrorBuilderTest {
    @Test
    fun titleFallsBackToBuiltMessageThenToErrorCode() {
        val plain = PlayerErrorBuilder().apply { errorCode = 7003 }.toError()
        assertEquals("Erreur #7003", plain.title)
        assertEquals(NoRetryPolicy.INSTANCE, plain.retryPolicy)

        val built = object : PlayerErrorBuilder() {
            override fun buildMessage() = "Erreur DASH #$errorCode"
        }.apply { errorCode = 9300 }.toError()
        assertEquals("Erreur DASH #9300", built.title)

        val explicit = PlayerErrorBuilder().apply {
            errorCode = 1
            message = "Ce contenu n'est pas disponible"
            cause = UnknownPlayerException(IllegalStateException("x"))
        }.toError()
        assertEquals("Ce contenu n'est pas disponible", explicit.title)
    }
}
