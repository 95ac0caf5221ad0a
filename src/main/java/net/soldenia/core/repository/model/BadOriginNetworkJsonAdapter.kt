/*
 * Reads and writes BadOriginNetwork as a JSON object with one key, "origin_ip", using a shared
 * nullable string adapter. fromJson records in a bit mask whether that key appeared. If it did,
 * the constructor is called directly. Otherwise a constructor found by reflection fills in the
 * Kotlin default, and that constructor is cached in constructorRef.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import common.Defaults
import util.StringUtils
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [BadOriginNetwork].
 */
class BadOriginNetworkJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BadOriginNetwork>() {

    private val options: JsonReader.Options = JsonReader.Options.of("origin_ip")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            Defaults.EMPTY_SET, "originIp")

    @Volatile
    private var constructorRef: Constructor<BadOriginNetwork>? = null

    override fun toJson(writer: JsonWriter, value_: BadOriginNetwork?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("origin_ip")
        nullableStringAdapter.toJson(writer, value_.originIp)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): BadOriginNetwork {
        reader.beginObject()

        var originIp: String? = null
        // Set bits mark parameters that keep their default value; a bit is cleared once read
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    originIp = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on instead of the default.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"origin_ip":"x"} leaves the mask at -2 (0xfffffffe) and takes this branch,
        // while {} keeps it at -1 and goes to the reflective path.
        if (mask == 0xfffffffe.toInt()) {
            return BadOriginNetwork(
                    originIp = originIp
            )
        } else {
            val localConstructor: Constructor<BadOriginNetwork>? = constructorRef ?:
                    BadOriginNetwork::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The null fills the trailing marker parameter, and the mask tells the constructor
            // which arguments to replace with their defaults.
            return localConstructor!!.newInstance(originIp, mask, null)
        }
    }

    override fun toString(): String = StringUtils.build(38,
            "GeneratedJsonAdapter(BadOriginNetwork)")
}
