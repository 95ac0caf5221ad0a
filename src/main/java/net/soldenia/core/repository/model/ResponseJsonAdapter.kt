/*
 * Generic adapter that reads and writes a response envelope of success, result and error, where
 * the type of result comes from the single Type in types. fromJson uses the same key-matching and
 * bitmask scheme as the other adapters here. It builds Response either directly or through a
 * cached reflective defaults constructor.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.StringUtils
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<Response<T>>() {
    /**
     * Exactly one Type is needed because Response has one type variable T; types[0] builds the
     * adapter for result.
     */
    init {
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "result",
            "error",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "success",
        )

    /**
     * Built from types[0], so for a Response<List<X>> adapter, result is parsed with Moshi's
     * adapter for List<X>.
     */
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(
            types[0],
            emptySet(),
            "result",
        )

    private val nullableResponseErrorAdapter: JsonAdapter<ResponseError?> =
        moshi.adapter(
            ResponseError::class.java,
            emptySet(),
            "error",
        )

    @Volatile
    private var constructorRef: Constructor<Response<T>>? = null

    override fun toString(): String = StringUtils.build(30, "GeneratedJsonAdapter(Response)")

    override fun fromJson(reader: JsonReader): Response<T>? {
        // The initial false only keeps success non-null; if the key is missing, this value is
        // passed with bit 0 still set and the constructor's own default applies.
        var success: Boolean? = false
        var result: T? = null
        var error: ResponseError? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for success throws through Util.unexpectedNull instead of being
                    // stored, which keeps the later success!! from failing.
                    success =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "success",
                                "success",
                                reader,
                            )
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    result = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    error = nullableResponseErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are clear, so all three keys were present.
        if (mask0 == -8) {
            return Response(
                success!!,
                result,
                error,
            )
        } else {
            // The result parameter is looked up as Any because T is erased at runtime, which is
            // also why the cast back to Constructor<Response<T>> is unchecked.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Response<T>> =
                this.constructorRef ?:
                (Response::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Any::class.java,
                    ResponseError::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<Response<T>>).also { this.constructorRef = it }
            return localConstructor.newInstance(
                success,
                result,
                error,
                mask0,
                null
            )
        }
    }

    /**
     * result is written with the adapter built from types[0], mirroring how fromJson reads it; a
     * null Response throws.
     */
    override fun toJson(writer: JsonWriter, value_: Response<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("result")
        nullableTNullableAnyAdapter.toJson(writer, value_.result)
        writer.name("error")
        nullableResponseErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
