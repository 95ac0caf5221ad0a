/*
 * Writes Longs so that JavaScript can read them without losing precision, and reads either written
 * form back from JSON.
 */
package app.zipline.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.long

object LongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LongSerializer", PrimitiveKind.LONG)

    // Values outside JavaScript's safe integer range are written as strings.
    override fun serialize(encoder: Encoder, value: Long) {
        // For example, 9007199254740992, one past the upper bound, is written as the string
        // "9007199254740992", while 9007199254740991 stays a number.
        if (value in -9007199254740991L..9007199254740991L) {
            encoder.encodeLong(value)
        } else {
            encoder.encodeString(value.toString())
        }
    }

    override fun deserialize(decoder: Decoder): Long {
        // Only JSON decoding works here, since any other decoder fails this cast. A primitive
        // yields its long whether it arrived as a number or as a string; arrays, objects and null
        // are rejected.
        val jsonDecoder = decoder as JsonDecoder
        return when (val token = jsonDecoder.decodeJsonElement()) {
            is JsonArray, is JsonObject, JsonNull -> throw SerializationException("expected a Long")
            is JsonPrimitive -> token.long
        }
    }
}
