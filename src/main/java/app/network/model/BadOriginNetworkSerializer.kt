/*
 * Maps BadOriginNetwork2 to a single optional key, origin_ip. Decoding accepts an empty object and
 * returns BadOriginNetwork2(null). Encoding omits the key when originIp is null, unless the format
 * encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.model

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

@OptIn(InternalSerializationApi::class)
object BadOriginNetworkSerializer : GeneratedSerializer<BadOriginNetwork2> {
    /**
     * There is one element, so the count is 1. It is optional, which is why deserialize has no
     * required-field check.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.BadOriginNetwork", this, 1).apply {
            addElement("origin_ip", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BadOriginNetwork2 {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)

        var index: Int
        var inputString0: String? = null
        var readAll = true

        while (readAll) {

            // A return of -1 ends the loop; any index other than 0 throws UnknownFieldException.
            index = output.decodeElementIndex(descriptor)
            when (index) {
                -1 -> readAll = false
                // A repeated origin_ip key overwrites the value read earlier.
                0 -> inputString0 = output.decodeNullableSerializableElement(descriptor, 0, String.serializer(), inputString0) as String?
                else -> throw UnknownFieldException(index)
            }
        }

        output.endStructure(descriptor)
        return BadOriginNetwork2(inputString0)
    }

    override fun serialize(encoder: Encoder, value: BadOriginNetwork2) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Example: a non-null originIp is written under origin_ip. A null originIp writes nothing
        // by default, or an explicit null when the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.originIp != null)
            output.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.originIp)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
