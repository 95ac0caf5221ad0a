/*
 * Accepts a simple type only when its key is an ErrorType.
 */
package types

import errors.ErrorType
import typing.SimpleType

object ProgramFilter : Function1<SimpleType, Boolean> {
    override fun invoke(type: SimpleType) = type.typeKey() is ErrorType
}
