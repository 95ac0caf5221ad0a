/*
 * Converts DslShutdown to and from a JSON object with snake_case keys, some renamed, such as msg
 * for message and qr_code_url for qrCode. Reading records in a bit mask which of the last three
 * keys appeared, then uses either the plain constructor or a cached reflective one that takes the
 * mask. Writing emits all six keys.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class DslShutdownJsonAdapter(moshi: Moshi) : JsonAdapter<DslShutdown>() {
    /**
     * selectName returns an index into this list, so its order must match the branch numbers 0 to
     * 5 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("header", "title", "msg", "button_text", "qr_code_url", "shutdown_date_ts")

    /**
     * This one adapter serves all five string properties, although it is requested under the name
     * header.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "header"
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "shutdownTimestamp"
    )

    /**
     * The reflective constructor is looked up the first time it is needed and reused after that;
     * Volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DslShutdown>? = null

    override fun toJson(writer: JsonWriter, value_: DslShutdown?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("header")
        this.nullableStringAdapter.toJson(writer, value_.header)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.name("button_text")
        this.nullableStringAdapter.toJson(writer, value_.button)
        writer.name("qr_code_url")
        this.nullableStringAdapter.toJson(writer, value_.qrCode)
        writer.name("shutdown_date_ts")
        this.nullableLongAdapter.toJson(writer, value_.shutdownTimestamp)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DslShutdown {
        reader.beginObject()
        var `header`: String? = null
        var `title`: String? = null
        var `msg`: String? = null
        var `button`: String? = null
        var `qrCode`: String? = null
        var `shutdownTimestamp`: Long? = null
        // Only button_text (bit 3), qr_code_url (bit 4) and shutdown_date_ts (bit 5) clear bits;
        // header, title and msg never touch the mask, and a key present with JSON null still
        // clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> `header` = this.nullableStringAdapter.fromJson(reader)
                1 -> `title` = this.nullableStringAdapter.fromJson(reader)
                2 -> `msg` = this.nullableStringAdapter.fromJson(reader)
                3 -> {
                    `button` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    `qrCode` = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    `shutdownTimestamp` = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                -1 -> {
                    // unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC7 is all bits set except 3, 4 and 5. Example: without qr_code_url the mask is
        // 0xFFFFFFD7, so bit 4 stays set and the reflective path below lets the constructor supply
        // qrCode's default.
        if (mask0 == 0xFFFFFFC7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return DslShutdown(
                `header` = `header`,
                `title` = `title`,
                `message` = `msg`,
                `button` = `button`,
                `qrCode` = `qrCode`,
                `shutdownTimestamp` = `shutdownTimestamp`
            )
        }
        // The parameter types must follow DslShutdown's constructor order, then the int mask and
        // Kotlin's default-argument marker type; a mismatch fails here the first time this path
        // runs.
        val localConstructor: Constructor<DslShutdown> =
            this.constructorRef ?: DslShutdown::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
        // Set bits in mask0 make the constructor use defaults for those parameters; the trailing
        // null fills the marker slot.
        return localConstructor.newInstance(
            `header`,
            `title`,
            `msg`,
            `button`,
            `qrCode`,
            `shutdownTimestamp`,
            mask0,

            null
        )
    }

    override fun toString(): String {
        // 33 is the exact length of GeneratedJsonAdapter(DslShutdown): 21 + 11 + 1 characters.
        return buildString(33) { append("GeneratedJsonAdapter(").append("DslShutdown").append(')') }
    }
}
