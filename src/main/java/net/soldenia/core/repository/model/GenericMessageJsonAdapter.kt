/*
 * Converts a GenericMessage to and from a JSON object with the keys header, title, msg, image_url
 * and button_text, using one shared nullable String adapter for every value. fromJson reads the
 * keys in any order into locals and records in a bit mask whether msg and button_text appeared. It
 * then calls the public constructor directly, or, when either key is missing, a Kotlin
 * default-argument constructor found by reflection and cached in constructorRef. toJson writes the
 * five keys in a fixed order.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import util.StringUtils

/**
 * JsonAdapter for [GenericMessage].
 */
class GenericMessageJsonAdapter(moshi: Moshi) : JsonAdapter<GenericMessage>() {
    /**
     * A name's position in this list is the index selectName returns, so the when branches below
     * must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "title", "msg", "image_url", "button_text")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "header")
    /**
     * Caches the reflective constructor lookup. If two threads race, both resolve the same
     * constructor and either stored reference works.
     */
    @Volatile
    private var constructorRef: Constructor<GenericMessage>? = null
    override fun toString(): String = StringUtils.decode(36, "GeneratedJsonAdapter(GenericMessage)")
    override fun fromJson(reader: JsonReader): GenericMessage {
        reader.beginObject()
        // All bits start set, and a set bit tells the default-argument constructor to use that
        // parameter's default. Only msg (bit 4, parameter 2) and button (bit 16, parameter 4) are
        // tracked, so an absent header, title or image_url stays null.
        var mask = -1
        var header: String? = null
        var title: String? = null
        var msg: String? = null
        var image_url: String? = null
        var button: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    header = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // parameter's default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    image_url = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    button = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Requires both tracked bits to be cleared: -1 with 4 and 16 removed is 0xffffffeb. If
        // only msg is present, the mask is 0xfffffffb, so the reflective path runs and button gets
        // its default.
        if (mask == 0xffffffeb.toInt()) {
            return GenericMessage(header, title, msg, image_url, button)
        } else {
            val localConstructor = this.constructorRef
               ?: arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER!!).let {
               GenericMessage::class.java.getDeclaredConstructor(*it)
                    .apply { this@GenericMessageJsonAdapter.constructorRef = this }
            }
            // The trailing mask and null marker fill the two extra parameters named in the lookup
            // signature above.
            return localConstructor.newInstance(
                header,
                title,
                msg,
                image_url,
                button,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GenericMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties still go through the String adapter. Whether such a key then appears as
        // null or is omitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.header)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("button_text")
        nullableStringAdapter.toJson(writer, value_.button)
        writer.endObject()
    }

}
