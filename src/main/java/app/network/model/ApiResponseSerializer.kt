/*
 * Reads and writes ApiResponse2, handing the result element to a serializer supplied at
 * construction, so one class serves every result type. The instance becomes ApiResponse2<T> only
 * through the unchecked cast in the companion factory, so the supplied serializer must really
 * produce T. Only success is required.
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
@Suppress("UNCHECKED_CAST")
class ApiResponseSerializer(val typeSerial0: KSerializer<*>) : GeneratedSerializer<ApiResponse2<Any?>> {
    /**
     * Indices 0 to 2 must line up with childSerializers, the when branches and the write order in
     * serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.ApiResponse", this, 3).apply {
        addElement("success", false)
        addElement("result", true)
        addElement("error", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        (typeSerial0 as KSerializer<Any>).nullable,
        ApiErrorSerializer.nullable
    )

    /**
     * Example: an object with success false and an error object sets seen to 1, leaves result null
     * and decodes error through ApiErrorSerializer. An object without success leaves seen at 0 and
     * fails the check below.
     */
    override fun deserialize(decoder: Decoder): ApiResponse2<Any?> {
        val descriptor = descriptor
        val output = decoder.beginStructure(descriptor)

        var index: Int
        var seen = 0
        // Never returned while unset, because a missing success makes the mask check throw first.
        var inputInt0 = false
        var inputObject2: Any? = null
        var inputObject3: ApiError? = null
        var readAll = true

        while (readAll) {

            index = output.decodeElementIndex(descriptor)
            when (index) {
                -1 -> readAll = false
                0 -> {
                    inputInt0 = output.decodeBooleanElement(descriptor, 0)
                    seen = seen or 1
                }
                // The supplied serializer decodes the result through a nullable path, so a null
                // result is accepted whatever T is.
                1 -> inputObject2 = output.decodeNullableSerializableElement(descriptor, 1, typeSerial0 as KSerializer<Any>, inputObject2)
                2 -> inputObject3 = output.decodeNullableSerializableElement(descriptor, 2, ApiErrorSerializer, inputObject3) as ApiError?
                else -> throw UnknownFieldException(index)
            }
        }

        output.endStructure(descriptor)
        // "success" is required
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, ApiResponse2.descriptor)
        return ApiResponse2(inputInt0, inputObject2, inputObject3)
    }

    /**
     * Always writes success. Result and error are written only when non-null or when the format
     * encodes defaults.
     */
    override fun serialize(encoder: Encoder, value: ApiResponse2<Any?>) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        output.encodeBooleanElement(descriptor, 0, value.success)
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.result != null)
            output.encodeNullableSerializableElement(descriptor, 1, typeSerial0 as KSerializer<Any>, value.result)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.error != null)
            output.encodeNullableSerializableElement(descriptor, 2, ApiErrorSerializer, value.error)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}
