package app.network.model

import app.serialization.KSerializer
import app.metadata.SerialDescriptor
import app.vm.Decoder
import app.vm.Encoder
import rb.GeneratedSerializer
import rb.PluginGeneratedSerialDescriptor
import rb.StringSerializer
import rb.c0_2

internal object DuplicateRecordErrorSerializer : GeneratedSerializer<DuplicateRecordError> {
  /**
   * true makes "profile_id" optional, so a body without it still decodes, with profileId null.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.DuplicateRecordError", this, 1).apply {
      addElement("profile_id", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(E7.o.x(StringSerializer))
  }

  override fun deserialize(decoder: Decoder): DuplicateRecordError {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var profileId: String? = null
    // Reads until -1, so keys may come in any order.
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          // A repeated "profile_id" key is read again and the later value replaces the earlier
          // one.
          profileId = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer, profileId)
          bitMask0 = bitMask0 or 0x1
        }
        else -> {
          // Indices other than 0 and -1 stop decoding instead of being skipped.
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    return DuplicateRecordError(
      profileId = profileId
    )
  }

  override fun serialize(encoder: Encoder, value: DuplicateRecordError) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.o(pluginGeneratedSerialDescriptor) || value.profileId != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, StringSerializer, value.profileId)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return c0_2.b
  }
}
