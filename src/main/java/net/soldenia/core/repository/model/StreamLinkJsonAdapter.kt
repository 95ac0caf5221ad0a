package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/** Generated code from Moshi Jsonclass annotation processor. DO NOT edit. */
class StreamLinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamLink>() {

    private val options: Options = Options.of("dash", "hls")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "dash")

    @Volatile
    private var constructorRef: Constructor<StreamLink>? = null

    override fun fromJson(reader: JsonReader): StreamLink {
        var dash: String? = null
        var hls: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dash = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    hls = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // Every property was read, call the primary constructor directly
            return StreamLink(dash, hls)
        } else {
            // Some properties are missing, let the synthetic constructor apply the defaults
            val localConstructor: Constructor<StreamLink> = this.constructorRef ?:
                    StreamLink::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(
                dash,
                hls,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StreamLink?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dash")
        nullableStringAdapter.toJson(writer, value_.dash)
        writer.name("hls")
        nullableStringAdapter.toJson(writer, value_.hls)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StreamLink").append(')')
    }
}
