/*
 * Converts Error, which has a single required detail element, to and from kotlinx.serialization
 * formats by handing that element to ErrorDetailSerializer. Decoding fails if the detail element
 * never appears, and encoding always writes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ErrorSerializer : GeneratedSerializer<Error> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.Error", this, 1).apply {
            addElement("detail", false)
        }

    /**
     * One entry for the single element: the nested Detail serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ErrorDetailSerializer)

    override fun deserialize(decoder: Decoder): Error {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        var detail: Detail? = null
        var seen = 0
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                reading = false
            } else if (index == 0) {
                // The previously decoded detail is passed back as the old value, so a repeated
                // detail key reaches the nested serializer together with it.
                detail = compositeDecoder.decodeSerializableElement(
                    serialDescriptor,
                    0,
                    ErrorDetailSerializer,
                    detail
                )
                // Plain assignment is enough here because bit 1 is the only element bit.
                seen = 1
            } else {
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        if (1 != (seen and 1)) {
            // Reached when the input holds no detail element, for example an empty object.
            throwMissingFieldException(seen, 1, serialDescriptor)
        }
        // The !! holds because seen becomes 1 only after detail is assigned.
        return Error(detail!!)
    }

    override fun serialize(encoder: Encoder, value: Error) {
        val serialDescriptor = descriptor
        val writer = encoder.beginStructure(serialDescriptor)
        writer.encodeSerializableElement(serialDescriptor, 0, ErrorDetailSerializer, value.detail)
        writer.endStructure(serialDescriptor)
    }
}
