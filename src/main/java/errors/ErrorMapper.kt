package errors

import android.content.Context
import app.ui.model.StrResource
import app.ui.model.UiText
import messages.mapApiErrorResource
import net.soldenia.core.repository.ApiException

/**
 * Turns a failure into the text shown to the user: the message of its API error code
 * (mapApiErrorResource); any other failure, or none, gets the generic server message.
 */
object ErrorMapper {

    @JvmStatic
    fun map(e: Throwable?): StrResource = mapApiErrorResource(e as? ApiException)

    @JvmStatic
    fun toUserMessage(e: Throwable?): UiText = UiText.StrResource(map(e).resId)

    @JvmStatic
    fun fromException(e: Throwable?): Message = Message(map(e).resId)

    /** A mapped message that a Context resolves. */
    class Message(val resId: Int) {
        fun getMessage(context: Context): String = context.getString(resId)
    }
}

/** The error text of this failure (see ErrorMapper.map). */
fun Throwable?.toErrorMessage(): StrResource = ErrorMapper.map(this)
