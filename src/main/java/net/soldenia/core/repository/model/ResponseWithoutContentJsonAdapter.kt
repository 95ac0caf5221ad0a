/*
 * Reads and writes ResponseWithoutContent, the envelope with only success and error. Each known
 * key clears a bit in mask0. If both keys arrive, the data class constructor runs directly;
 * otherwise the reflective defaults constructor, cached in constructorRef, fills in the missing
 * ones.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import util.StringUtils
import java.lang.reflect.Constructor

class ResponseWithoutContentJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseWithoutContent>() {
    /**
     * Index 0 clears bit 1 and index 1 clears bit 2 in fromJson, so the order here must match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "error",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "success",
        )

    private val nullableResponseErrorAdapter: JsonAdapter<ResponseError?> =
        moshi.adapter(
            ResponseError::class.java,
            emptySet(),
            "error",
        )

    /**
     * Looked up on the first object that is missing a key and reused afterwards; volatile so the
     * stored reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ResponseWithoutContent>? = null

    override fun toString(): String = StringUtils.build(44, "GeneratedJsonAdapter(ResponseWithoutContent)")

    override fun fromJson(reader: JsonReader): ResponseWithoutContent? {
        // false is only a placeholder; a missing success key leaves bit 0 set, so the
        // constructor's default is used instead.
        var success: Boolean? = false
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
                    // A JSON null for success throws rather than becoming null, so success!! later
                    // cannot fail.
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
                    error = nullableResponseErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. Example: {"success":true} gives mask0 = -2, so the
        // reflective path runs and error takes its default.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResponseWithoutContent(
                success!!,
                error,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResponseWithoutContent> =
                this.constructorRef ?:
                ResponseWithoutContent::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    ResponseError::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the synthetic constructor which arguments to replace with defaults; the
            // final null fills the marker parameter.
            return localConstructor.newInstance(
                success,
                error,
                mask0,
                null
            )
        }
    }

    /**
     * Both keys are written every time; a null value throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseWithoutContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("error")
        nullableResponseErrorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
