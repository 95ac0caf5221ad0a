package app.network.model

import app.serialization.KSerializer
import app.metadata.SerialDescriptor
import app.vm.Decoder
import app.vm.Encoder
import rb.BooleanSerializer
import rb.GeneratedSerializer
import rb.IntSerializer
import rb.PluginGeneratedSerialDescriptor
import rb.c0_2

internal object OverQuotaErrorSerializer : GeneratedSerializer<OverQuotaError> {
  /**
   * Element order fixes the indices: 0 is "next_quota" and 1 is "can_increase"; both are optional.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.OverQuotaError", this, 2).apply {
      addElement("next_quota", true)
      addElement("can_increase", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // Order must match the element indices declared in the descriptor.
    return arrayOf(E7.o.x(IntSerializer), E7.o.x(BooleanSerializer))
  }

  override fun deserialize(decoder: Decoder): OverQuotaError {
    val pluginGeneratedSerialDescriptor = descriptor
    val input = decoder.beginStructure(pluginGeneratedSerialDescriptor)
    var readAll = true
    var bitMask0 = 0
    var nextQuota: Int? = null
    var canIncrease: Boolean? = null
    // Keys may arrive in either order; each index fills only its own field.
    while (readAll) {
      when (val index = input.decodeElementIndex(pluginGeneratedSerialDescriptor)) {
        -1 -> {
          readAll = false
        }
        0 -> {
          nextQuota = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer, nextQuota)
          bitMask0 = bitMask0 or 0x1
        }
        1 -> {
          canIncrease = input.decodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, BooleanSerializer, canIncrease)
          // Each field owns one bit: 0x1 for next_quota and 0x2 for can_increase.
          bitMask0 = bitMask0 or 0x2
        }
        else -> {
          throw kotlinx.serialization.UnknownFieldException(index)
        }
      }
    }
    input.endStructure(pluginGeneratedSerialDescriptor)
    // A field whose key never arrived stays null.
    return OverQuotaError(
      nextQuota = nextQuota,
      canIncrease = canIncrease
    )
  }

  override fun serialize(encoder: Encoder, value: OverQuotaError) {
    val pluginGeneratedSerialDescriptor = descriptor
    val output = encoder.beginStructure(pluginGeneratedSerialDescriptor)
    // null values are only written when the format asks for defaults
    if (output.o(pluginGeneratedSerialDescriptor) || value.nextQuota != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 0, IntSerializer, value.nextQuota)
    }
    // Each field is checked separately, so one can be written while the other is left out.
    if (output.o(pluginGeneratedSerialDescriptor) || value.canIncrease != null) {
      output.encodeNullableSerializableElement(pluginGeneratedSerialDescriptor, 1, BooleanSerializer, value.canIncrease)
    }
    output.endStructure(pluginGeneratedSerialDescriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> {
    return c0_2.b
  }
}
