/*
 * Maps CodeRateLimit2 to and from a structure with the single optional key "wait_time".
 * deserialize reads element indices from the decoder until the end marker, keeps the last value
 * seen for index 0, closes the structure and then builds the data class. serialize opens a
 * structure, writes the field when the rule below allows it, and closes it. The descriptor's
 * element order sets index 0, which deserialize, serialize and childSerializers all rely on, so
 * they must change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object CodeRateLimitSerializer : GeneratedSerializer<CodeRateLimit2> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.CodeRateLimit", this, 1).apply {
      // Optional, so a missing "wait_time" key leaves waitTime null instead of raising an error.
      addElement("wait_time", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(Int.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): CodeRateLimit2 {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var waitTime: Int? = null
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          waitTime = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), waitTime)
          bitMask0 = bitMask0 or 0x1
        }
        else -> {
          // Any index other than 0 or the end marker is rejected.
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    return CodeRateLimit2(
      waitTime = waitTime
    )
  }

  override fun serialize(encoder: Encoder, value: CodeRateLimit2) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.waitTime != null) {
      // Example: waitTime = 30 always writes 30, while waitTime = null writes nothing unless
      // defaults are requested.
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), value.waitTime)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
