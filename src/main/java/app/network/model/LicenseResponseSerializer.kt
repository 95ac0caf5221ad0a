/*
 * Maps LicenseResponse to and from a structure with one required string key, "license", which
 * fills the base64EncodeLicense property. Decoding loops over element indices and records each
 * field it reads as a bit in bitMask0. After endStructure it checks that bit before building the
 * object, so input without the key fails. Encoding always writes the value because the property
 * cannot be null.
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
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal object LicenseResponseSerializer : GeneratedSerializer<LicenseResponse> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.LicenseResponse", this, 1).apply {
      // Not optional: the descriptor reports this element as required, matching the bitmask check
      // after decoding.
      addElement("license", false)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(String.serializer())
  }

  override fun deserialize(decoder: Decoder): LicenseResponse {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    // Placeholder only; it reaches the result only after index 0 has been decoded, since otherwise
    // the check below throws.
    var license = ""
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          license = input.decodeStringElement(pluginGeneratedSerialDescriptor, 0)
          bitMask0 = bitMask0 or 0x1
        }
        else -> {
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    // "license" is required: fail when it was not read
    if ((bitMask0 and 0x1) != 0x1) {
      // Example: with no "license" key, bitMask0 stays 0 and 0 and 0x1 is 0, so this throws; the
      // required mask of 1 covers the single field.
      throwMissingFieldException(bitMask0, 1, pluginGeneratedSerialDescriptor)
    }
    return LicenseResponse(
      base64EncodeLicense = license
    )
  }

  override fun serialize(encoder: Encoder, value: LicenseResponse) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    output.encodeStringElement(pluginGeneratedSerialDescriptor, 0, value.base64EncodeLicense)
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
