package app.error

import app.ui.model.StrResource
import messages.mapApiErrorResource
import net.soldenia.core.repository.ApiException

/** The message shown for an API error, under each name its callers use. */
object ErrorMapper {
    @JvmStatic
    fun toErrorMessage(error: ApiException): StrResource = mapApiErrorResource(error)

    @JvmStatic
    fun map(error: ApiException): StrResource = toErrorMessage(error)

    @JvmStatic
    fun toMessage(error: ApiException): StrResource = toErrorMessage(error)
}

/** The message shown for this API error. */
fun ApiException.map(): StrResource = ErrorMapper.map(this)
