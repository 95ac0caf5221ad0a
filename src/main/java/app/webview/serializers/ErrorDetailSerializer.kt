/*
 * Converts Detail to and from kotlinx.serialization formats and hands its nested details element
 * to ErrorDetailsSerializer. The type, fatal and details elements are required, while message is
 * optional and nullable. deserialize gathers elements in any order, tracks them in a bitmask and
 * builds the Detail only when every required bit is present. serialize always writes the required
 * elements and writes message only when it is non-null or the encoder requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ErrorDetailSerializer : GeneratedSerializer<Detail> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.Error.Detail", this, 4).apply {
            addElement("type", false)
            addElement("fatal", false)
            // Only message is optional, matching its null default in Detail.
            addElement("message", true)
            addElement("details", false)
        }

    /**
     * Position 2 is the nullable String serializer and position 3 is the nested Details
     * serializer; the order must match the descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Boolean.serializer(), String.serializer().nullable, ErrorDetailsSerializer)

    override fun deserialize(decoder: Decoder): Detail {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        var type: String? = null
        var reading = true
        // One bit per decoded element
        var seen = 0
        var fatal = false
        var message: String? = null
        var details: Details? = null
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                reading = false
            } else if (index == 0) {
                type = compositeDecoder.decodeStringElement(serialDescriptor, 0)
                seen = seen or 1
            } else if (index == 1) {
                fatal = compositeDecoder.decodeBooleanElement(serialDescriptor, 1)
                seen = seen or 2
            } else if (index == 2) {
                // A message that is present but null decodes to null and still sets bit 4, so a
                // null message and an absent one give the same result.
                message = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), message)
                seen = seen or 4
            } else if (index == 3) {
                // The nested object is read entirely by ErrorDetailsSerializer, so a missing code
                // or message inside it fails there first.
                details = compositeDecoder.decodeSerializableElement(
                    serialDescriptor,
                    3,
                    ErrorDetailsSerializer,
                    details
                )
                seen = seen or 8
            } else {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // "type", "fatal" and "details" are required
        if (11 != (seen and 11)) {
            // Mask 11 covers bits 1, 2 and 8; for example, type, message and details without fatal
            // give seen = 13, and 13 and 11 = 9, so this throws.
            throwMissingFieldException(seen, 11, serialDescriptor)
        }
        return Detail(
            type!!,
            fatal,
            message,
            details!!
        )
    }

    override fun serialize(encoder: Encoder, value: Detail) {
        val serialDescriptor = descriptor
        val writer = encoder.beginStructure(serialDescriptor)
        writer.encodeStringElement(serialDescriptor, 0, value.type)
        writer.encodeBooleanElement(serialDescriptor, 1, value.fatal)
        // When message is null and defaults are not encoded, the element is left out entirely
        // rather than written as null.
        if (writer.shouldEncodeElementDefault(serialDescriptor, 2) || value.message != null) {
            writer.encodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), value.message)
        }
        writer.encodeSerializableElement(serialDescriptor, 3, ErrorDetailsSerializer, value.details)
        writer.endStructure(serialDescriptor)
    }
}
