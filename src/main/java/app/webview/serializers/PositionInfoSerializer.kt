/*
 * Maps PositionInfo to and from any kotlinx.serialization format as an eight-element structure of
 * seven doubles and one int, and the file-level Suppress lets it use the library's internal
 * descriptor and serializer classes. The init block fixes each element's name, index and
 * optionality; childSerializers, serialize and deserialize all rely on those same indices.
 * serialize always writes position, duration and bufferGap, and writes the other five only when
 * they are nonzero or the format asks for defaults. deserialize accepts elements in any order,
 * records each one in a bit mask, and passes the mask and the values to PositionInfo's
 * constructor.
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
public object PositionInfoSerializer : GeneratedSerializer<PositionInfo> {
	public override val descriptor: SerialDescriptor

	init {
		// The boolean passed to addElement marks an element as optional; here position, duration
		// and bufferGap are required and the other five are optional.
		val serialDescriptor =
			PluginGeneratedSerialDescriptor("net.soldenia.player.canal_plus.webview.model.PositionInfo", this, 8)
		serialDescriptor.addElement("position", false)
		serialDescriptor.addElement("minimumPosition", true)
		serialDescriptor.addElement("maximumPosition", true)
		serialDescriptor.addElement("duration", false)
		serialDescriptor.addElement("bufferGap", false)
		serialDescriptor.addElement("wallClockTime", true)
		serialDescriptor.addElement("liveGap", true)
		serialDescriptor.addElement("currentProgramParentalRating", true)
		descriptor = serialDescriptor
	}

	/**
	 * Must follow descriptor indices 0 to 7: seven Double serializers, then Int for
	 * currentProgramParentalRating at index 7.
	 */
	override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(Double.serializer(), Double.serializer(),
			Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(), Double.serializer(),
			Int.serializer())

	override fun serialize(encoder: Encoder, value: PositionInfo) {
		val serialDesc = this.descriptor
		val output = encoder.beginStructure(serialDesc)
		output.encodeDoubleElement(serialDesc, 0, value.position)
		// An optional double is skipped when it compares equal to 0.0 and the format does not
		// force defaults; compareTo tells -0.0 apart from 0.0, so minimumPosition = 0.0 is omitted
		// while -0.0 and NaN are written.
		if (output.shouldEncodeElementDefault(serialDesc, 1) || value.minimumPosition.compareTo(0.0) != 0)
		{
			output.encodeDoubleElement(serialDesc, 1, value.minimumPosition)
		}

		if (output.shouldEncodeElementDefault(serialDesc, 2) || value.maximumPosition.compareTo(0.0) != 0)
		{
			output.encodeDoubleElement(serialDesc, 2, value.maximumPosition)
		}

		output.encodeDoubleElement(serialDesc, 3, value.duration)
		output.encodeDoubleElement(serialDesc, 4, value.bufferGap)
		if (output.shouldEncodeElementDefault(serialDesc, 5) || value.wallClockTime.compareTo(0.0) != 0)
		{
			output.encodeDoubleElement(serialDesc, 5, value.wallClockTime)
		}

		if (output.shouldEncodeElementDefault(serialDesc, 6) || value.liveGap.compareTo(0.0) != 0) {
			output.encodeDoubleElement(serialDesc, 6, value.liveGap)
		}

		// The int rating follows the same rule and is skipped when it is 0.
		if (output.shouldEncodeElementDefault(serialDesc, 7) || value.currentProgramParentalRating != 0) {
			output.encodeIntElement(serialDesc, 7, value.currentProgramParentalRating)
		}

		output.endStructure(serialDesc)
	}

	/**
	 * Reads elements in whatever order the input gives them until the decoder returns -1, its end
	 * marker; any other index outside 0 to 7 throws UnknownFieldException.
	 */
	public override fun deserialize(decoder: Decoder): PositionInfo {
		val serialDesc = this.descriptor
		val input = decoder.beginStructure(serialDesc)
		// Bit mask of the elements read, checked by the model's constructor
		var seen = 0
		// Elements absent from the input keep these zero values; only the mask shows whether a
		// value was actually read.
		var currentProgramParentalRating = 0
		var position = 0.0
		var minimumPosition = 0.0
		var maximumPosition = 0.0
		var duration = 0.0
		var bufferGap = 0.0
		var wallClockTime = 0.0
		var liveGap = 0.0
		var reading = true
		while (reading) {
			when (val index = input.decodeElementIndex(serialDesc)) {
				-1 -> reading = false
				0 -> {
					position = input.decodeDoubleElement(serialDesc, 0)
					// Bit i marks element i as read: position 0x1, minimumPosition 0x2, up to
					// currentProgramParentalRating 0x80.
					seen = seen or 1
				}
				1 -> {
					minimumPosition = input.decodeDoubleElement(serialDesc, 1)
					seen = seen or 2
				}
				2 -> {
					maximumPosition = input.decodeDoubleElement(serialDesc, 2)
					seen = seen or 4
				}
				3 -> {
					duration = input.decodeDoubleElement(serialDesc, 3)
					seen = seen or 0x8
				}
				4 -> {
					bufferGap = input.decodeDoubleElement(serialDesc, 4)
					seen = seen or 0x10
				}
				5 -> {
					wallClockTime = input.decodeDoubleElement(serialDesc, 5)
					seen = seen or 0x20
				}
				6 -> {
					liveGap = input.decodeDoubleElement(serialDesc, 6)
					seen = seen or 0x40
				}
				7 -> {
					currentProgramParentalRating = input.decodeIntElement(serialDesc, 7)
					seen = seen or 0x80
				}
				else -> throw UnknownFieldException(index)
			}
		}

		input.endStructure(serialDesc)
		// Example: input holding only position, duration and bufferGap gives seen = 0x1 | 0x8 |
		// 0x10 = 0x19, and the five optional fields stay 0.0 or 0.
		return PositionInfo(seen, position, minimumPosition, maximumPosition, duration, bufferGap, wallClockTime,
				liveGap, currentProgramParentalRating)
	}

	/**
	 * PositionInfo has no type parameters, so there are no serializers to supply.
	 */
	public override fun typeParametersSerializers(): kotlin.Array<KSerializer<*>> = emptyArray()
}
