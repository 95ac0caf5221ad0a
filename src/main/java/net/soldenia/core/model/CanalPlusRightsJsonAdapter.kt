/*
 * Converts CanalPlusRights to and from a JSON object with a single channels key. The map is
 * written and read through a Moshi adapter for Map<String, CanalPlusRight>, which uses
 * CanalPlusRight's adapter for each value. Unknown keys are skipped. A one-bit mask records
 * whether channels appeared, and a missing key sends construction through the cached
 * default-filling constructor.
 */
package net.soldenia.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CanalPlusRightsJsonAdapter(moshi: Moshi) : JsonAdapter<CanalPlusRights>() {
    private val options = JsonReader.Options.of("channels")

    /**
     * The parameterized type lets Moshi build a map adapter whose values go through the
     * CanalPlusRight adapter.
     */
    private val nullableMapOfStringCanalPlusRightAdapter = moshi.adapter<Map<String, CanalPlusRight>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, CanalPlusRight::class.java),
        emptySet(),
        "channels",
    )

    @Volatile
    private var constructorRef: Constructor<CanalPlusRights>? = null

    /**
     * A null value throws; callers needing null support must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: CanalPlusRights?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        nullableMapOfStringCanalPlusRightAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CanalPlusRights {
        var channels: Map<String, CanalPlusRight>? = null
        // a bit is cleared once its property has been read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = nullableMapOfStringCanalPlusRightAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so channels was present, even if its value was JSON null.
        if (mask0 == -2) {
            return CanalPlusRights(channels)
        }
        // missing properties take their defaults through the synthetic constructor
        val localConstructor = constructorRef ?: CanalPlusRights::class.java.getDeclaredConstructor(
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // This path is reached only when channels was absent. Bit 0 still set makes the
        // constructor apply the null default.
        return localConstructor.newInstance(channels, mask0, null)
    }

    override fun toString(): String = "GeneratedJsonAdapter(CanalPlusRights)"
}
