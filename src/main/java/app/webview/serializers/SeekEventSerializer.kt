/*
 * Maps SeekEvent to and from kotlinx.serialization formats as a structure of two doubles,
 * oldPosition at index 0 and newPosition at index 1. Both elements are required in the descriptor,
 * and serialize always writes both of them. deserialize accepts them in any order, sets bit 1 or 2
 * in a mask for each one read, and passes that mask with the values to SeekEvent's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.webview.serializers

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object SeekEventSerializer : GeneratedSerializer<SeekEvent> {
	public override val descriptor: SerialDescriptor

	init {
		val serialDescriptor =
			PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.SeekEvent", this, 2)
		// false marks both elements as required, with no default.
		serialDescriptor.addElement("oldPosition", false)
		serialDescriptor.addElement("newPosition", false)
		descriptor = serialDescriptor
	}

	/**
	 * Order matches descriptor indices 0 and 1.
	 */
	override fun childSerializers(): kotlin.Array<KSerializer<*>> =
			arrayOf(Double.serializer(), Double.serializer())

	override fun serialize(encoder: Encoder, value: SeekEvent) {
		val serialDesc = this.descriptor
		val output = encoder.beginStructure(serialDesc)
		output.encodeDoubleElement(serialDesc, 0, value.oldPosition)
		output.encodeDoubleElement(serialDesc, 1, value.newPosition)
		output.endStructure(serialDesc)
	}

	public override fun deserialize(decoder: Decoder): SeekEvent {
		val serialDesc = this.descriptor
		val input = decoder.beginStructure(serialDesc)
		// Bit mask of the elements read, checked by the model's constructor
		var seen = 0
		// An element that is never read keeps 0.0; only the mask tells it apart from a real 0.0.
		var oldPosition = 0.0
		var newPosition = 0.0
		var reading = true
		while (reading) {
			// -1 is the decoder's end marker; an index other than 0 or 1 throws
			// UnknownFieldException.
			when (val index = input.decodeElementIndex(serialDesc)) {
				-1 -> reading = false
				0 -> {
					oldPosition = input.decodeDoubleElement(serialDesc, 0)
					seen = seen or 1
				}
				1 -> {
					newPosition = input.decodeDoubleElement(serialDesc, 1)
					seen = seen or 2
				}
				else -> throw UnknownFieldException(index)
			}
		}

		input.endStructure(serialDesc)
		// Example: input holding only newPosition = 5.0 gives seen = 2, with oldPosition left at
		// 0.0.
		return SeekEvent(seen, oldPosition, newPosition)
	}

	public override fun typeParametersSerializers(): kotlin.Array<KSerializer<*>> = emptyArray()
}
