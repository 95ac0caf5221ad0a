/*
 * Maps OverQuotaError2 to and from a structure with two optional keys, "next_quota" at index 0 and
 * "can_increase" at index 1. The decode loop accepts the keys in whatever order the decoder
 * reports them, stores each in its own local and stops at the end marker. A key that never appears
 * leaves its property null. Encoding handles the two properties independently under the same
 * null-or-defaults rule. The addElement order, the count of 2, the childSerializers array and the
 * index arguments in both methods must all stay aligned.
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
internal object OverQuotaErrorSerializer : GeneratedSerializer<OverQuotaError2> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.OverQuotaError", this, 2).apply {
      addElement("next_quota", true)
      addElement("can_increase", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // Entries follow element order: index 0 is the nullable Int and index 1 the nullable Boolean.
    return arrayOf(Int.serializer().nullable, Boolean.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): OverQuotaError2 {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var nextQuota: Int? = null
    var canIncrease: Boolean? = null
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          nextQuota = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), nextQuota)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          canIncrease = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, Boolean.serializer(), canIncrease)
          // Each field sets its own bit, 0x1 for next_quota and 0x2 for can_increase, so reading
          // both gives 0x3.
          bitMask0 = bitMask0 or 0x2
        }
        else -> {
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    return OverQuotaError2(
      nextQuota = nextQuota,
      canIncrease = canIncrease
    )
  }

  override fun serialize(encoder: Encoder, value: OverQuotaError2) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.nextQuota != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), value.nextQuota)
    }
    // Example: nextQuota = 5 with canIncrease = null writes only next_quota = 5 under default
    // settings.
    if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 1) || value.canIncrease != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, Boolean.serializer(), value.canIncrease)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
