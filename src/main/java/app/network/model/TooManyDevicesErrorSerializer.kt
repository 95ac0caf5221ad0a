/*
 * Maps TooManyDevicesError2 to and from a structure with one optional integer key,
 * "max_device_count", stored in maxDeviceCount. deserialize pulls element indices from the decoder
 * until the end marker, stores index 0, calls endStructure and builds the object, so a missing key
 * simply yields null. serialize writes the key whenever the count is non-null, and writes a null
 * only when the format asks for defaults. The single descriptor element at index 0 ties together
 * both methods and childSerializers.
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
internal object TooManyDevicesErrorSerializer : GeneratedSerializer<TooManyDevicesError2> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.TooManyDevicesError", this, 1).apply {
      // Optional, so a missing key is not an error and no missing-field check follows decoding.
      addElement("max_device_count", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(Int.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): TooManyDevicesError2 {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var maxDeviceCount: Int? = null
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          maxDeviceCount = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), maxDeviceCount)
          bitMask0 = bitMask0 or 0x1
        }
        else -> {
          // Indices other than 0 and the end marker mean the decoder reported an element this
          // descriptor does not declare.
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    return TooManyDevicesError2(
      maxDeviceCount = maxDeviceCount
    )
  }

  override fun serialize(encoder: Encoder, value: TooManyDevicesError2) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.maxDeviceCount != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, Int.serializer(), value.maxDeviceCount)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
