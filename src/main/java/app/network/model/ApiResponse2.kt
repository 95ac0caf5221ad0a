/*
 * Wraps an API reply as a success flag with an optional result of type T and an optional ApiError.
 * The class has no serializer annotation, so callers get one from the companion's serializer
 * factory by passing the serializer for T.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

data class ApiResponse2<T>(
    val success: Boolean,
    val result: T? = null,
    val error: ApiError? = null
) {
    override fun toString(): String = "ApiResponse(success=$success, result=$result, error=$error)"

    @OptIn(InternalSerializationApi::class)
    companion object {
        /**
         * Has the same element names and optionality as ApiResponseSerializer's descriptor.
         * ApiResponseSerializer uses it when reporting a missing success key.
         */
        val descriptor : SerialDescriptor =
            PluginGeneratedSerialDescriptor("net.soldenia.player.core.network.model.ApiResponse", null, 3).apply {
                addElement("success", false)
                addElement("result", true)
                addElement("error", true)
            }

        @Suppress("UNCHECKED_CAST")
        fun <T> serializer(typeSerial0: KSerializer<T>): KSerializer<ApiResponse2<T>> =
            ApiResponseSerializer(typeSerial0) as KSerializer<ApiResponse2<T>>
    }
}
