/*
 * Converts Representation2 to and from any kotlinx.serialization format. The descriptor fixes five
 * element indices. deserialize reads elements in whatever order the decoder yields them and
 * records each one in a bitmask. serialize always writes id, and writes the other four only when
 * they differ from their defaults or the encoder asks for defaults. The Suppress annotation lets
 * the file reach the library's internal missing-field helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serializers

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AudioTrackRepresentationSerializer : GeneratedSerializer<Representation2> {
    /**
     * The index order here (id at 0 through decipherable at 4) is the contract that deserialize,
     * serialize and childSerializers all rely on; only id is marked non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.AudioTrack.Representation", this, 5).apply {
            addElement("id", false)
            addElement("bitrate", true)
            addElement("codec", true)
            addElement("isCodecSupported", true)
            addElement("decipherable", true)
        }

    /**
     * Entries must stay in the same order as the descriptor indices, because element descriptors
     * are taken from this array by position.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Int.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer())

    override fun deserialize(decoder: Decoder): Representation2 {
        val serialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(serialDescriptor)
        var id: String? = null
        var bitrate = 0
        var codec: String? = null
        var isCodecSupported = false
        var decipherable = false
        // One bit per decoded element
        var seen = 0
        while (true) {
            // Returns -1 once the structure has no more elements (the library's DECODE_DONE
            // value).
            val index = compositeDecoder.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                break
            }
            if (index == 0) {
                id = compositeDecoder.decodeStringElement(serialDescriptor, 0)
                seen = seen or 1
            } else if (index == 1) {
                bitrate = compositeDecoder.decodeIntElement(serialDescriptor, 1)
                seen = seen or 2
            } else if (index == 2) {
                codec = compositeDecoder.decodeStringElement(serialDescriptor, 2)
                seen = seen or 4
            } else if (index == 3) {
                isCodecSupported = compositeDecoder.decodeBooleanElement(serialDescriptor, 3)
                seen = seen or 8
            } else if (index == 4) {
                decipherable = compositeDecoder.decodeBooleanElement(serialDescriptor, 4)
                seen = seen or 16
            } else {
                // Any index outside 0..4 aborts decoding.
                throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(serialDescriptor)
        // "id" is the only required element
        if (1 != (seen and 1)) {
            // Example: input with only bitrate and codec gives seen = 6, and 6 and 1 = 0, so this
            // throws and reports id as missing.
            throwMissingFieldException(seen, 1, serialDescriptor)
        }
        // Absent optional elements keep the local defaults above, which match the Representation2
        // constructor defaults, and codec falls back to an empty string; the !! holds because bit
        // 1 is set only after id is assigned.
        return Representation2(id!!, bitrate, codec ?: "", isCodecSupported, decipherable)
    }

    override fun serialize(encoder: Encoder, value: Representation2) {
        val serialDescriptor = descriptor
        val writer = encoder.beginStructure(serialDescriptor)
        writer.encodeStringElement(serialDescriptor, 0, value.id)
        // Each optional element is skipped when it equals its default unless the encoder is
        // configured to encode defaults; for example, bitrate 0 is omitted and bitrate 128 is
        // written.
        if (writer.shouldEncodeElementDefault(serialDescriptor, 1) || value.bitrate != 0) {
            writer.encodeIntElement(serialDescriptor, 1, value.bitrate)
        }
        if (writer.shouldEncodeElementDefault(serialDescriptor, 2) || value.codec != "") {
            writer.encodeStringElement(serialDescriptor, 2, value.codec)
        }
        if (writer.shouldEncodeElementDefault(serialDescriptor, 3) || value.isCodecSupported) {
            writer.encodeBooleanElement(serialDescriptor, 3, value.isCodecSupported)
        }
        if (writer.shouldEncodeElementDefault(serialDescriptor, 4) || value.decipherable) {
            writer.encodeBooleanElement(serialDescriptor, 4, value.decipherable)
        }
        writer.endStructure(serialDescriptor)
    }
}
