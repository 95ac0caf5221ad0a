package dispatch

import app.error2.PlayerErrorBuilder
import media.ErrorMapper
import media.PlayerError2
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.tif.error.OqeeTifPlayerException

/**
 * The TIF player's error mapper: a TIF failure keeps its own code (7001 to 7104) and is the cause;
 * any other exception is wrapped as unknown, with the builder's default code.
 */
object DefaultDispatcher : ErrorMapper {
    override fun map(exception: Exception): PlayerError2 {
        val builder = PlayerErrorBuilder()
        if (exception is OqeeTifPlayerException) {
            builder.errorCode = exception.errorCode
            builder.cause = exception
        } else {
            builder.cause = UnknownPlayerException(exception)
        }
        return builder.toError()
    }
}
