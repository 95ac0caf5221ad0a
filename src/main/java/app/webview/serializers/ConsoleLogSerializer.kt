/*
 * Converts ConsoleLog to and from kotlinx.serialization formats using two required string
 * elements, type at index 0 and message at index 1. Decoding loops until the decoder signals the
 * end, flags each element in a bitmask and rejects the object if either element is missing.
 * Encoding always writes both elements.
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
object ConsoleLogSerializer : GeneratedSerializer<ConsoleLog> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.ConsoleLog", this, 2).apply {
            addElement("type", false)
            addElement("message", false)
        }

    /**
     * The order must match the descriptor indices, because element descriptors are looked up from
     * this array by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): ConsoleLog {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        var type: String? = null
        var reading = true
        // One bit per decoded element
        var seen = 0
        var message: String? = null
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            // -1 means the decoder has no more elements, so the loop ends.
            if (index == -1) {
                reading = false
            } else if (index == 0) {
                type = compositeDecoder.decodeStringElement(serialDescriptor, 0)
                seen = seen or 1
            } else if (index == 1) {
                message = compositeDecoder.decodeStringElement(serialDescriptor, 1)
                seen = seen or 2
            } else {
                // Indices other than 0 and 1 abort decoding.
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // Both bits must be set; for example, a payload with only message gives seen = 2, and 2
        // and 3 = 2, which throws and lists type as missing.
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, serialDescriptor)
        }
        // The !! calls hold because the mask check above proves both values were decoded.
        return ConsoleLog(type!!, message!!)
    }

    override fun serialize(encoder: Encoder, value: ConsoleLog) {
        val serialDescriptor = descriptor
        val writer = encoder.beginStructure(serialDescriptor)
        writer.encodeStringElement(serialDescriptor, 0, value.type)
        writer.encodeStringElement(serialDescriptor, 1, value.message)
        writer.endStructure(serialDescriptor)
    }
}
