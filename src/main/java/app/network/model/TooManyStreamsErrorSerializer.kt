/*
 * Maps TooManyStreamsError2 to one optional key, max_concurrent_streams, which holds an integer or
 * null. Decoding never fails for a missing key. Encoding skips the key while the value is null,
 * unless the format encodes defaults.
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
object TooManyStreamsErrorSerializer : GeneratedSerializer<TooManyStreamsError2> {
    /**
     * The single element is optional, so no seen mask is kept during decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.TooManyStreamsError", this, 1).apply {
            addElement("max_concurrent_streams", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer().nullable)

    override fun deserialize(decoder: Decoder): TooManyStreamsError2 {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)

        var index: Int
        var inputInt0: Int? = null
        var readAll = true

        while (readAll) {

            index = output.decodeElementIndex(descriptor)
            // A return of -1 ends the loop; any index other than 0 throws UnknownFieldException.
            when (index) {
                -1 -> readAll = false
                // An explicit null and an absent key both leave maxConcurrentStreams null, so the
                // two cases are not told apart.
                0 -> inputInt0 = output.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), inputInt0) as Int?
                else -> throw UnknownFieldException(index)
            }
        }

        output.endStructure(descriptor)
        return TooManyStreamsError2(inputInt0)
    }

    override fun serialize(encoder: Encoder, value: TooManyStreamsError2) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // Example: TooManyStreamsError2(3) writes max_concurrent_streams as 3, while
        // TooManyStreamsError2() writes an empty object under default JSON settings.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.maxConcurrentStreams != null)
            output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.maxConcurrentStreams)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
