package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import rb.i
import kotlin.reflect.KClass

/**
 * Delegates serialization to the serializer registered for [serializableClass]
 * in the serializers module of the encoder or decoder.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class ContextualSerializer(private val serializableClass: KClass<Any>) :
    KSerializer<Any> {
    /**
     * Passed to getContextual as the type-argument serializers for every lookup.
     */
    private val serializers: List<KSerializer<*>> = rb.b.toList()

    /**
     * The inner descriptor has no elements of its own; only its CONTEXTUAL kind and serial name
     * are set.
     */
    override val descriptor: SerialDescriptor = pb.b_2(
        buildSerialDescriptor(
            "kotlinx.serialization.ContextualSerializer",
            SerialKind.CONTEXTUAL,
        ) { },
        serializableClass
    )

    override fun serialize(encoder: Encoder, value: Any) {
        // Without a contextual serializer for the class in the module, the call ends with
        // serializableClass.i() and nothing is encoded.
        val serializer = encoder.serializersModule
            .getContextual(serializableClass, serializers)
            ?: return serializableClass.i()
        encoder.encodeSerializableValue(serializer, value)
    }

    override fun deserialize(decoder: Decoder): Any {
        // Same lookup as serialize, so both directions resolve the same serializer.
        val serializer = decoder.serializersModule
            .getContextual(serializableClass, serializers)
            ?: return serializableClass.i()
        return decoder.decodeSerializableValue(serializer)
    }
}
