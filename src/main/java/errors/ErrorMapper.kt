package errors

import android.content.Context
import app.ui.model.StrResource
import app.ui.model.UiText
import java.io.IOException
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException

/**
 * Turns a failure into the text shown to the user: a network failure reads as a failed
 * connection, an API error as a server error, anything else (or no exception) as the generic
 * error.
 */
object ErrorMapper {

    @JvmStatic
    fun map(e: Throwable?): StrResource = StrResource(messageRes(e))

    @JvmStatic
    fun mapError(e: Throwable?): StrResource = map(e)

    @JvmStatic
    fun toUserMessage(e: Throwable?): UiText = UiText.StrResource(messageRes(e))

    @JvmStatic
    fun fromException(e: Throwable?): Message = Message(messageRes(e))

    /** A mapped message that a Context resolves. */
    class Message(val resId: Int) {
        fun getMessage(context: Context): String = context.getString(resId)
    }

    private fun messageRes(e: Throwable?): Int = when (e) {
        is IOException -> R.string.error_connection_impossible
        is ApiException -> if (e.cause is IOException) R.string.error_connection_impossible else R.string.error_api
        else -> R.string.error_generic
    }
}

/** The error text of this failure (see ErrorMapper.map). */
fun Throwable?.toErrorMessage(): StrResource = ErrorMapper.map(this)
