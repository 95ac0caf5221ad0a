/*
 * Serializes any value through the contextual serializer that the encoder's or decoder's
 * SerializersModule registers for one fixed class, looking it up on each call. The file-level
 * suppression gives access to kotlinx.serialization internals such as EMPTY_SERIALIZER_ARRAY and
 * serializerNotRegistered. The descriptor has the CONTEXTUAL kind and is tied to the class through
 * withContext, so a format reading the descriptor can find which class to look up.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.serializerNotRegistered
import kotlin.reflect.KClass

/**
 * Delegates serialization to the serializer registered for [serializableClass]
 * in the serializers module of the encoder or decoder.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class ContextualSerializer(private val serializableClass: KClass<Any>) :
    KSerializer<Any> {
    /**
     * An empty list of type-argument serializers, passed to every getContextual lookup, so a
     * registered provider receives no arguments.
     */
    private val serializers: List<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY.toList()

    /**
     * The descriptor is built once, when the serializer is constructed, and has no elements of its
     * own. Every instance carries the same serial name and differs only in the class attached by
     * withContext.
     */
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "kotlinx.serialization.ContextualSerializer",
            SerialKind.CONTEXTUAL,
        ) { }.withContext(
        serializableClass
    )

    override fun serialize(encoder: Encoder, value: Any) {
        // Without a contextual serializer for the class in the module, the call ends with
        // serializableClass.serializerNotRegistered() and nothing is encoded.
        val serializer = encoder.serializersModule
            .getContextual(serializableClass, serializers)
            ?: return serializableClass.serializerNotRegistered()
        encoder.encodeSerializableValue(serializer, value)
    }

    /**
     * This uses the same lookup as serialize, so a class that is serializable in one direction is
     * serializable in both. A missing registration ends the call before anything is read from the
     * decoder.
     */
    override fun deserialize(decoder: Decoder): Any {
        val serializer = decoder.serializersModule
            .getContextual(serializableClass, serializers)
            ?: return serializableClass.serializerNotRegistered()
        return decoder.decodeSerializableValue(serializer)
    }
}
