/*
 * Maps DuplicateRecordError2 to and from a structure with one optional string key, "profile_id".
 * The decode loop asks the decoder for the next element index, stores index 0 into a local and
 * stops at the end marker. After that, endStructure must run before the object is built. serialize
 * mirrors this and skips a null profileId unless the format encodes defaults. Index 0 is fixed by
 * the single addElement call, and the element count passed to the descriptor must match the number
 * of such calls.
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
internal object DuplicateRecordErrorSerializer : GeneratedSerializer<DuplicateRecordError2> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.DuplicateRecordError", this, 1).apply {
      addElement("profile_id", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // One entry per element index; the nullable wrapper matches the String? field.
    return arrayOf(String.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): DuplicateRecordError2 {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var profileId: String? = null
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          // An explicit null is accepted here, and if the key repeats, the later value replaces
          // the earlier one.
          profileId = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, String.serializer(), profileId)
          bitMask0 = bitMask0 or 0x1
        }
        else -> {
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    return DuplicateRecordError2(
      profileId = profileId
    )
  }

  override fun serialize(encoder: Encoder, value: DuplicateRecordError2) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.shouldEncodeElementDefault(pluginGeneratedSerialDescriptor, 0) || value.profileId != null) {
      // A non-null id, such as "p1", is always written under "profile_id".
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, String.serializer(), value.profileId)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return emptyArray()
  }
}
