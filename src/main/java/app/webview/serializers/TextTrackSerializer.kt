/*
 * Maps TextTrack to and from kotlinx.serialization formats as four required elements: the strings
 * id, language and normalized, and the boolean closedCaption. serialize writes all four in index
 * order. deserialize reads them in any order and sets one bit per element. If any element is
 * missing, it throws before TextTrack is built, so the three nullable locals are non-null once
 * that check passes.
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object TextTrackSerializer : GeneratedSerializer<TextTrack> {
	public override val descriptor: SerialDescriptor

	init {
		val serialDescriptor =
			PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.TextTrack", this, 4)
		serialDescriptor.addElement("id", false)
		serialDescriptor.addElement("language", false)
		serialDescriptor.addElement("normalized", false)
		serialDescriptor.addElement("closedCaption", false)
		descriptor = serialDescriptor
	}

	/**
	 * Must follow descriptor indices 0 to 3: three String serializers, then Boolean for
	 * closedCaption.
	 */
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
		// Bit mask of the elements read, checked before the model is built
		var seen = 0
		var closedCaption = false
		// The strings start as null; seen tells which ones were read.
		var id = null as String?
		var language = null as String?
		var normalized = null as String?
		var reading = true
		// Loops until the decoder returns -1; an index outside 0 to 3 throws
		// UnknownFieldException.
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
					seen = seen or 8
				}
				else -> throw UnknownFieldException(index)
			}
		}

		input.endStructure(serialDesc)
		// All four elements are required: seen must be 0xF.
		if (seen and 15 != 15) throwMissingFieldException(seen, 15, serialDesc)
		// Each !! holds because bits 1, 2 and 4 are set only after the matching string has been
		// assigned. Example: input without normalized gives seen = 0xB, so the check above throws
		// for element 2.
		return TextTrack(id!!, language!!, normalized!!, closedCaption)
	}

	/**
	 * TextTrack has no type parameters, so this array is empty.
	 */
	public override fun typeParametersSerializers(): kotlin.Array<KSerializer<*>> = emptyArray()
}
