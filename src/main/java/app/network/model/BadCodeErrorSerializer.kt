/*
 * Maps BadCodeError2 to the keys wait_time and attempts_left and back. Both elements are optional,
 * so nothing is checked after decoding, and an empty object yields BadCodeError2(null, null).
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
object BadCodeErrorSerializer : GeneratedSerializer<BadCodeError2> {
    /**
     * Index 0 is wait_time and index 1 is attempts_left. The count 2 must match the addElement
     * calls, and the order must match the branches below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.BadCodeError", this, 2).apply {
            addElement("wait_time", true)
            addElement("attempts_left", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            Int.serializer().nullable,
            Int.serializer().nullable
        )

    /**
     * Loops until the decoder returns -1. Any other index outside 0 and 1 throws
     * UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): BadCodeError2 {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)

        var index: Int
        var inputInt0: Int? = null
        var inputInt1: Int? = null
        var readAll = true

        while (readAll) {

            index = output.decodeElementIndex(descriptor)
            when (index) {
                -1 -> readAll = false
                // With nullable decoding, an explicit null and an absent key both leave the value
                // null.
                0 -> inputInt0 = output.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), inputInt0) as Int?
                1 -> inputInt1 = output.decodeNullableSerializableElement(descriptor, 1, Int.serializer(), inputInt1) as Int?
                else -> throw UnknownFieldException(index)
            }
        }

        output.endStructure(descriptor)
        return BadCodeError2(inputInt0, inputInt1)
    }

    /**
     * Example: BadCodeError2(30, null), under a format that does not encode defaults, writes only
     * wait_time with 30; attempts_left is skipped because it is null.
     */
    override fun serialize(encoder: Encoder, value: BadCodeError2) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.waitTime != null)
            output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.waitTime)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.attemptsLeft != null)
            output.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.attemptsLeft)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
