/*
 * Resolves only ErrorType keys, null otherwise; a non-error resolution is returned unchanged, an
 * error one is rewrapped in ErrorResolution keeping its value.
 */
package types

import errors.ErrorType
import typing.ErrorResolution
import typing.KotlinType
import typing.TypeResolution
import typing.TypeResolver

class KeyResolver: TypeResolver() {
    override fun resolve(key: KotlinType): TypeResolution? {
        val errorType = key as? ErrorType ?: return null
        return if (!errorType.resolution().isError)
            errorType.resolution()
        else
            ErrorResolution(3, errorType.resolution().value())
    }
}
