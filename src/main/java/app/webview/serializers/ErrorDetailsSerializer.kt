/*
 * Converts Details to and from kotlinx.serialization formats as two required strings, code at
 * index 0 and message at index 1. The decode loop fills them in any order, a bitmask confirms both
 * arrived, and encoding writes both unconditionally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ErrorDetailsSerializer : GeneratedSerializer<Details> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.Error.Detail.Details", this, 2).apply {
            addElement("code", false)
            addElement("message", false)
        }

    /**
     * The order must match the descriptor indices, since element descriptors are read from this
     * array by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): Details {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        var reading = true
        // One bit per decoded element
        var seen = 0
        var message: String? = null
        var code: String? = null
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            // -1 signals that the decoder has no more elements.
            if (index == -1) {
                reading = false
            } else if (index == 0) {
                code = compositeDecoder.decodeStringElement(serialDescriptor, 0)
                seen = seen or 1
            } else if (index == 1) {
                message = compositeDecoder.decodeStringElement(serialDescriptor, 1)
                seen = seen or 2
            } else {
                // Any index beyond 1 aborts decoding.
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // Example: if only code is present, seen = 1, and 1 and 3 = 1, which is not 3, so this
        // throws and reports message as missing.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, serialDescriptor)
        }
        // Both !! calls are covered by the mask check; the constructor takes code first even
        // though message was declared first above.
        return Details(code!!, message!!)
    }

    override fun serialize(encoder: Encoder, value: Details) {
        val serialDescriptor = descriptor
        val writer = encoder.beginStructure(serialDescriptor)
        writer.encodeStringElement(serialDescriptor, 0, value.code)
        writer.encodeStringElement(serialDescriptor, 1, value.message)
        writer.endStructure(serialDescriptor)
    }
}
