package app.errors

import app.ui.model.StrResource
import app.ui.model.UiText
import net.soldenia.core.repository.ApiException

/** The error texts of errors.ErrorMapper, under the name that these callers use. */
object ErrorMapper {

    @JvmStatic
    fun map(e: Throwable?): StrResource = errors.ErrorMapper.map(e)

    @JvmStatic
    fun mapError(e: Throwable?): StrResource = errors.ErrorMapper.map(e)

    @JvmStatic
    fun fromApiException(e: ApiException?): StrResource = errors.ErrorMapper.map(e)

    @JvmStatic
    fun toFailure(e: Throwable?): UiText = errors.ErrorMapper.toUserMessage(e)
}

/** The error text of this failure, for toasts (see errors.ErrorMapper.toUserMessage). */
fun Throwable?.toErrorMessage(): UiText = errors.ErrorMapper.toUserMessage(this)
