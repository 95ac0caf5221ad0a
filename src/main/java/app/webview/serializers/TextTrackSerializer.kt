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
public object TextTrackSerializer : GeneratedSerializer<TextTrack> {
	public override val descriptor: SerialDescriptor

	init {
		val serialDescriptor =
			PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.TextTrack", this, 4)
		// All four elements are required, so every one is written on serialize.
		serialDescriptor.addElement("id", false)
		serialDescriptor.addElement("language", false)
		serialDescriptor.addElement("normalized", false)
		serialDescriptor.addElement("closedCaption", false)
		descriptor = serialDescriptor
	}

	override fun childSerializers(): kotlin.Array<KSerializer<*>> =
			arrayOf(String.serializer(), String.serializer(), String.serializer(), Boolean.serializer())

	override fun serialize(encoder: Encoder, value: TextTrack) {
		val serialDesc = this.descriptor
		val output = encoder.beginStructure(serialDesc)
		output.encodeStringElement(serialDesc, 0, value.id)
		output.encodeStringElement(serialDesc, 1, value.language)
		output.encodeStringElement(serialDesc, 2, value.normalized)
		output.encodeBooleanElement(serialDesc, 3, value.closedCaption)
		output.endStructure(serialDesc)
	}

	public override fun deserialize(decoder: Decoder): TextTrack {
		val serialDesc = this.descriptor
		val input = decoder.beginStructure(serialDesc)
		// Bit mask of the elements read, checked by the model's constructor
		var seen = 0
		var closedCaption = false
		// The strings start as null. Any string missing from the input reaches the constructor as
		// null, and seen tells it which ones.
		var id = null as String?
		var language = null as String?
		var normalized = null as String?
		var reading = true
		while (reading) {
			when (val index = input.decodeElementIndex(serialDesc)) {
				-1 -> reading = false
				0 -> {
					id = input.decodeStringElement(serialDesc, 0)
					seen = seen or 1
				}
				1 -> {
					language = input.decodeStringElement(serialDesc, 1)
					seen = seen or 2
				}
				2 -> {
					normalized = input.decodeStringElement(serialDesc, 2)
					seen = seen or 4
				}
				3 -> {
					closedCaption = input.decodeBooleanElement(serialDesc, 3)
					// seen is 0xF only when all four elements were read.
					seen = seen or 8
				}
				else -> throw UnknownFieldException(index)
			}
		}

		input.endStructure(serialDesc)
		// The argument order differs from the other models here: the three strings come first,
		// then seen, then closedCaption.
		return TextTrack(id, language, normalized, seen, closedCaption)
	}

	public override fun typeParametersSerializers(): kotlin.Array<KSerializer<*>> = emptyArray()
}
