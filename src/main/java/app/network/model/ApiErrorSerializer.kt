/*
 * Converts ApiError to and from a structured format such as JSON, mapping each property to a
 * snake_case key by element index. The descriptor, childSerializers, the when branches in
 * deserialize and the write order in serialize all depend on the same index order, from 0 for code
 * to 9 for bad_origin_network. Adding or moving an element therefore means changing all four
 * together. Decoding records the two required elements in a bit mask and fails after the loop if
 * either is missing; every detail object is optional and stays null when absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ApiErrorSerializer : GeneratedSerializer<ApiError> {
    /**
     * The count 10 must equal the number of addElement calls. The second argument of addElement
     * marks an element optional, and it is false only for code and msg.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.ApiResponse.Error", this, 10).apply {
            addElement("code", false)
            // The message property is read from and written under the key msg.
            addElement("msg", false)
            addElement("over_quota", true)
            addElement("bad_purchase_code", true)
            // Index 4 holds badCydaZa and has the same shape as index 3, since both use
            // BadCodeErrorSerializer.
            addElement("bad_parental_code", true)
            addElement("code_rate_limit", true)
            addElement("duplicate_record", true)
            addElement("too_many_devices", true)
            addElement("too_many_streams", true)
            addElement("bad_origin_network", true)
        }

    /**
     * Lists the element serializers in descriptor order. The nullable wrappers let each detail
     * element accept an explicit null as well as an object.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            OverQuotaErrorSerializer.nullable,
            BadCodeErrorSerializer.nullable,
            BadCodeErrorSerializer.nullable,
            CodeRateLimitSerializer.nullable,
            DuplicateRecordErrorSerializer.nullable,
            TooManyDevicesErrorSerializer.nullable,
            TooManyStreamsErrorSerializer.nullable,
            BadOriginNetworkSerializer.nullable
        )

    /**
     * Reads keys in whatever order the decoder yields them until it returns -1, the library's
     * end-of-structure index. Each key is stored in its own slot local, and a repeated key
     * overwrites its slot.
     */
    override fun deserialize(decoder: Decoder): ApiError {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)

        var index: Int
        // Bit 0 is set when code is read and bit 1 when msg is read; the optional elements are not
        // tracked.
        var seen = 0
        var inputString0: String? = null
        var inputString1: String? = null
        var inputObject2: OverQuotaError2? = null
        var inputObject3: BadCodeError2? = null
        var inputObject4: BadCodeError2? = null
        var inputObject5: CodeRateLimit2? = null
        var inputObject6: DuplicateRecordError2? = null
        var inputObject7: TooManyDevicesError2? = null
        var inputObject8: TooManyStreamsError2? = null
        var inputObject9: BadOriginNetwork2? = null
        var readAll = true

        while (readAll) {

            index = output.decodeElementIndex(descriptor)
            when (index) {
                -1 -> readAll = false
                0 -> {
                    inputString0 = output.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    inputString1 = output.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                // Detail elements use nullable decoding, so a JSON null leaves the slot null, just
                // as an absent key does.
                2 -> inputObject2 = output.decodeNullableSerializableElement(descriptor, 2, OverQuotaErrorSerializer, inputObject2) as OverQuotaError2?
                3 -> inputObject3 = output.decodeNullableSerializableElement(descriptor, 3, BadCodeErrorSerializer, inputObject3) as BadCodeError2?
                4 -> inputObject4 = output.decodeNullableSerializableElement(descriptor, 4, BadCodeErrorSerializer, inputObject4) as BadCodeError2?
                5 -> inputObject5 = output.decodeNullableSerializableElement(descriptor, 5, CodeRateLimitSerializer, inputObject5) as CodeRateLimit2?
                6 -> inputObject6 = output.decodeNullableSerializableElement(descriptor, 6, DuplicateRecordErrorSerializer, inputObject6) as DuplicateRecordError2?
                7 -> inputObject7 = output.decodeNullableSerializableElement(descriptor, 7, TooManyDevicesErrorSerializer, inputObject7) as TooManyDevicesError2?
                8 -> inputObject8 = output.decodeNullableSerializableElement(descriptor, 8, TooManyStreamsErrorSerializer, inputObject8) as TooManyStreamsError2?
                9 -> inputObject9 = output.decodeNullableSerializableElement(descriptor, 9, BadOriginNetworkSerializer, inputObject9) as BadOriginNetwork2?
                else -> throw UnknownFieldException(index)
            }
        }

        // Example: an object carrying only code leaves seen at 1. Since 1 and 3 gives 1, not 3,
        // the check below throws a MissingFieldException that names msg.
        output.endStructure(descriptor)
        // "code" and "msg" are required
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, descriptor)
        // The mask check guarantees both strings were assigned, so the !! assertions do not throw.
        // Arguments follow the descriptor order.
        return ApiError(
            inputString0!!,
            inputString1!!,
            inputObject2,
            inputObject3,
            inputObject4,
            inputObject5,
            inputObject6,
            inputObject7,
            inputObject8,
            inputObject9
        )
    }

    /**
     * Always writes code and msg. Each detail element is written only when it is non-null or when
     * the format asks for defaults to be encoded. For example, with JSON at default settings, an
     * ApiError with only overQuota set produces code, msg and over_quota and omits the other seven
     * keys.
     */
    override fun serialize(encoder: Encoder, value: ApiError) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.code)
        output.encodeStringElement(descriptor, 1, value.message)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.overQuota != null)
            output.encodeNullableSerializableElement(descriptor, 2, OverQuotaErrorSerializer, value.overQuota)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.badPurchaseCode != null)
            output.encodeNullableSerializableElement(descriptor, 3, BadCodeErrorSerializer, value.badPurchaseCode)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.badCydaZa != null)
            output.encodeNullableSerializableElement(descriptor, 4, BadCodeErrorSerializer, value.badCydaZa)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.codeRateLimit != null)
            output.encodeNullableSerializableElement(descriptor, 5, CodeRateLimitSerializer, value.codeRateLimit)
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.duplicateRecordError != null)
            output.encodeNullableSerializableElement(descriptor, 6, DuplicateRecordErrorSerializer, value.duplicateRecordError)
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.tooManyDevices != null)
            output.encodeNullableSerializableElement(descriptor, 7, TooManyDevicesErrorSerializer, value.tooManyDevices)
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.tooManyStreams != null)
            output.encodeNullableSerializableElement(descriptor, 8, TooManyStreamsErrorSerializer, value.tooManyStreams)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.badOriginNetwork != null)
            output.encodeNullableSerializableElement(descriptor, 9, BadOriginNetworkSerializer, value.badOriginNetwork)
        output.endStructure(descriptor)
    }

    /**
     * There are no type parameters, so the list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
