package errors2

import builtins.BuiltInsRegistry
import builtins.BuiltInsType
import descriptors.ClassifierDescriptor
import types.KotlinType

/**
 * Implementation of [KotlinType] used when the type of some element cannot be computed by some reason, which is formatted by [kind].
 */
class ErrorType(
        val kind: ErrorKind,
        vararg val formatParams: String
) : KotlinType {
    /**
     * Formatted once at construction by filling kind.messageFormat with formatParams, then
     * wrapped: a format "%s" with param "Foo" gives "[Error type: Foo]".
     */
    val message: String = kind.messageFormat.format(*formatParams).let { "[Error type: $it]" }

    override fun toString() = message

    /**
     * @return empty list.
     */
    override val parameters: List<BuiltInsType>
        get() = emptyList()

    /**
     * Always false for an error type.
     */
    override val isDenotable: Boolean
        get() = false

    /**
     * @return Default built-ins ([BuiltInsRegistry.instance])
     */
    override val builtIns: BuiltInsType
        get() = BuiltInsRegistry.instance

    /**
     * @return The shared classifier held by [BuiltInsHolder].
     */
    override val declarationDescriptor: ClassifierDescriptor
        get() = BuiltInsHolder.classifier

    /**
     * @return Constant empty list.
     */
    override val supertypes: Collection<KotlinType>
        get() = emptyList()
}
